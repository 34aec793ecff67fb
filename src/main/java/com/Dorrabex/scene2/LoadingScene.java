/*
 * Shows a loading screen with an arrow bar that fills over time, and once the bar is nearly full
 * it loads one resource group per logic tick. updateProgress grows the bar by 10 pixels per tick
 * and returns true once at most eleven such steps remain. After group 8 loads, it sets sound on or
 * off from GameInterface.isMusicEnabled and sets up player progress; after group 11 loads, it
 * hides the scene.
 */
package com.Dorrabex.scene2;

import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.ZomQHJS.MyMain;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Rect;

public class LoadingScene extends ScriptedNode
{
	private float progress;
	private int frameCount;
	private TextureRegion bgImage;
	private TextureRegion arrowImage;
	/**
	 * Number of 10-pixel steps before full width at which loading starts.
	 */
	private final int totalFrames = 11;
	
	public LoadingScene()
	{
		super("SceneLoading");
	}

	@Override
	public void onDown() 
	{
		
	}

	@Override
	public void onEnter() 
	{
		// Both images are fetched on every entry and their imagesets are unloaded in onRelease.
		this.bgImage = Game.getSprite("load_bg.jpg");
		this.arrowImage = Game.getSprite("load_arrow.png");
		this.frameCount = 0;
		this.progress = 0;
	}

	@Override
	public void onDraw(Renderer renderer) 
	{
		if(this.bgImage != null)
		{
			renderer.drawSpriteScaled(this.bgImage, getWidth() / 2.0f, getHeight() / 2.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
		}
		if(this.arrowImage != null)
		{			
			float fX = 150;
			float fY = 391;
			// only the part of the arrow up to the current progress is shown
			renderer.drawFrame(this.arrowImage, new Rect(0, 0, this.progress, this.arrowImage.getHeight()), fX, fY, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1);
		}
	}

	@Override
	public void onDrawEnd(Renderer renderer) 
	{
		
	}

	@Override
	public void onFrame(int delta) 
	{
		
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) 
	{
		return false;
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) 
	{
		return false;
	}

	@Override
	public void onLeave() 
	{
		
	}

	@Override
	public void onLogic() {
		// For a 500-pixel arrow, this returns true from the tick that starts with progress 390.
		// Progress then stays clamped at 500, so every later tick also returns true and groups 0
		// to 11 load on consecutive ticks.
		if(updateProgress())
		{			
			MyMain.loadResourceGroup(this.frameCount++);
			// frameCount is already incremented here, so 9 means groups 0 to 8 have loaded.
			if(9 == this.frameCount)
			{
				if(GameInterface.isMusicEnabled())
				{
					Game.setSfxEnabled(true);
					Game.setMusicEnabled(true);
				}
				else
				{
					Game.setSfxEnabled(false);
					Game.setMusicEnabled(false);
				}
				PlayerProgress.initNewGame();
				PlayerProgress.debugUnlockAllMaps();
			}
			// Becomes true after group 11 loads, when frameCount is 12.
			if(this.frameCount > this.totalFrames)
			{
				this.setVisibleState(false);
			}
		}			
	}

	@Override
	public boolean onTouchDown(int pointerId, float fX, float fY) 
	{
		return false;
	}

	@Override
	public boolean onTouchMove(int pointerId, float fX, float fY) 
	{
		return false;
	}

	@Override
	public boolean onTouchUp(int pointerId, float fX, float fY) 
	{
		return false;
	}

	@Override
	public void onUp() 
	{
		
	}
	
	/**
	 * Returns false whenever arrowImage is null, so no group loads until that image exists.
	 */
	protected boolean updateProgress()
	{
		boolean isFinished = false;
		if(null != this.arrowImage)
		{
			float totalProgress = this.arrowImage.getWidth();
			if((this.progress + this.totalFrames * 10.0f) >= totalProgress)
			{
				isFinished = true;
			}
			this.progress += 10.0f;
			if(this.progress >= totalProgress)
			{
				this.progress = totalProgress;
				isFinished = true;
			}
		}
		return isFinished;
	}

	@Override
	public void onRelease()
	{
		// Releases the imagesets of the two images fetched in onEnter.
		if(null != this.arrowImage)
		{
			Game.unloadImageset(this.arrowImage.getName());
		}
		if(null != this.bgImage)
		{
			Game.unloadImageset(this.bgImage.getName());
		}
	}	
}
