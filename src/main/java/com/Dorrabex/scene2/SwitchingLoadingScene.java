/*
 * Shows a screen between scenes: a black fill, a named background, a blood splatter object, one of
 * four tip images and a rotating indicator. After a timer runs, it switches to the scene named by
 * component 0. advanceTimer adds 10 per tick up to the screen width, and the switch happens on the
 * ninth tick after the timer is full. State 13 resets the timer and picks a random tip; state 12
 * removes the splatter object.
 */
package com.Dorrabex.scene2;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.effect2.BloodSplatter;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Utils;

public class SwitchingLoadingScene extends ScriptedNode
{
	/**
	 * Counts only the ticks after the timer is full.
	 */
	private int frames;
	/**
	 * Timer value, clamped at the screen width.
	 */
	private float elapsed;
	private int tipIndex;
	private float angle;
	/**
	 * tipIndex picks one of these four image names.
	 */
	private final String tipNames[] = {"load_tips_0", "load_tips_1", "load_tips_2", "load_tips_3"};
	
	public SwitchingLoadingScene()
	{
		super("SceneSwitchingLoading");
		this.tipIndex = 0;
		this.angle = 0.0f;
	}
	
	/**
	 * Passes 0 and 3 as the bounds for the four tips.
	 */
	protected int randomTipIndex()
	{
		return Utils.randomInt(0, this.tipNames.length - 1);
	}

	@Override
	public void onDown()
	{
		
	}

	@Override
	public void onEnter()
	{
		// resetState sets tipIndex to 0, so a random tip chosen on state 13 is kept only if
		// onEnter does not run after it.
		this.resetState();
	}

	@Override
	public void onDraw(Renderer renderer)
	{
		float screenWidth = Game.getScreenWidth();
		float screenHeight = Game.getScreenHeight();
		renderer.drawRect(new RectF(0.0f, 0.0f, screenWidth, screenHeight), 0xFF000000);
		renderer.drawNamedSprite("SwitchingLoadingBg", 
								  Game.getScreenWidth() / 2.0f, Game.getScreenHeight() / 2.0f, 
								  0.5f, 0.5f, 
								  1.0f, 1.0f, 
								  0.0f, -1);	
		this.drawEffect(renderer);
		this.drawTip(renderer);
	}

	@Override
	public void onDrawEnd(Renderer renderer)
	{
		
	}	

	@Override
	public void onLeave()
	{
		
	}

	@Override
	public void onLogic()
	{
		// With a screen width of 800, the timer fills on tick 80, which counts as frame 1, so
		// showTip runs on tick 88; after that frames only grows past 9, so it does not run again.
		if(this.advanceTimer())
		{
			if(9 == (++this.frames))
			{
				this.showTip();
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

	protected void resetState()
	{
		this.frames = 0;
		this.elapsed = 0;
		this.tipIndex = 0;
		this.angle = 0.0f;
	}
	
	/**
	 * Switches to the scene named by component 0, but only when that name is non-empty and Game
	 * finds a scene with it; otherwise it does nothing and later ticks do not retry.
	 */
	protected void showTip()
	{
		Object oArg = this.getComponent(0);
		String szSceneName = Utils.toSafeString(oArg);
		if(!szSceneName.equals(""))
		{
			ScriptedNode sceneNode = Game.getSceneByName(szSceneName);
			if(null != sceneNode)
			{
				this.switchScene(szSceneName);
			}
		}
	}
	
	/**
	 * Once elapsed reaches the screen width it stays clamped there, so this returns true on every
	 * later tick.
	 */
	protected boolean advanceTimer()
	{
		float maxTime = Game.getScreenWidth();
		float interval = 10.0f;
		boolean bFinished = false;
		
		this.elapsed += interval;
		if(this.elapsed >= maxTime) 
		{
			this.elapsed = maxTime;
			bFinished = true;
		}
		
		return bFinished;
	}
	
	protected void drawTip(Renderer renderer)
	{
		TextureRegion region = Game.getSpriteByName(this.tipNames[this.tipIndex]);
		if(null != region)
		{
			// The tip is placed at y 80 plus a quarter of its own height, at the middle of the
			// screen width.
			float offsetY = region.getHeight() / 4.0f;
			renderer.drawSpriteScaled(region, 
					  Game.getScreenWidth() / 2.0f, 80 + offsetY, 
					  0.5f, 0.5f, 
					  1.0f, 1.0f, 
					  0.0f, -1);
		}
		// The indicator is drawn at 400, 392 rotated by angle; afterwards angle grows by 0.205
		// times GameActivity.getFrameDelta().
		renderer.drawNamedSprite("load_tip_angle", 
				   400.0f, 392.0f, 
				   0.5f, 0.5f, 
				   1.0f, 1.0f, 
				   angle, -1);		
		
		// Past 360 the angle is wrapped by a full turn: 361 becomes 1.
		this.angle += 0.205 * GameActivity.getFrameDelta();
		if(this.angle > 360.0f)
		{
			this.angle -= 360;
		}
	}
	
	/**
	 * The splatter node is created on the first draw without being updated. Each later draw calls
	 * update with the renderer, so its per-frame work runs during drawing. After state 12 removes
	 * it, the next draw creates a new one.
	 */
	protected void drawEffect(Renderer renderer)
	{
		if(null != renderer)
		{
			String ID = "ObjEffect_2";
			Node mNode = Game.getObject(ID);
			if(null == mNode)
			{
				BloodSplatter splashEffect = new BloodSplatter(15);
				this.addObject(splashEffect, ID);
			}
			else
			{
				mNode.update(renderer);
			}
		}		
	}

	@Override
	public void onFrame(int delta) 
	{
		
	}

	@Override
	public void onRelease()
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
	public void onStateChange(int stateID)
	{
		// The base class handles the state change first, then this scene adds its handling for
		// states 12 and 13.
		super.onStateChange(stateID);
		switch(stateID)
		{
		case 12:
		{
			String ID = "ObjEffect_2";
			this.removeObject(ID);
		}
			break;
		case 13:
			this.resetState();
			// Chosen after resetState, which has just set tipIndex to 0.
			this.tipIndex = this.randomTipIndex();
			break;
		default:
			break;
		}
	}

}
