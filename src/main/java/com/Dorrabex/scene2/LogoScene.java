/*
 * At construction, lists the files in the asset folder logo and loads each one as an image, then
 * steps through them in onLogic. Each logo lasts six logic ticks, during which the alpha on
 * logoColor drops by 0.003 per tick; then the index moves on and alpha resets to 1. After the last
 * logo, it unloads every logo image, hides this scene and activates SceneLoading. onDraw fills the
 * screen with black on every frame.
 */
package com.Dorrabex.scene2;

import android.content.res.AssetManager;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Color;

import java.io.IOException;

public class LogoScene extends ScriptedNode 
{
	private TextureRegion[] logoImages;	
	/**
	 * Number of ticks per holdCounter step; at 1, holdCounter rises on every tick.
	 */
	private int frameInterval;
	private String[] logoNames;
	private int logoIndex;
	private Color logoColor;
	private int frameCounter;
	private float alpha;
	private int holdCounter;
	
	public LogoScene()
	{
		super("SceneLogo");
		this.frameInterval = 1;
		this.logoNames = null;
		this.logoIndex = 0;
		this.logoColor = new Color(0x00FFFFFF);
		this.frameCounter = 0;
		this.alpha = 1.0f;
		this.holdCounter = 0;
		this.loadLogos();
	}

	@Override
	public void onDown() {
		
	}

	@Override
	public void onEnter() {
		
	}

	@Override
	public void onDraw(Renderer renderer) 
	{
		float fWidth = Game.getScreenWidth();
		float fHeight = Game.getScreenHeight();
		// Full-screen black fill, in 0xAARRGGBB form.
		renderer.drawRect(new RectF(0.0f, 0.0f, fWidth, fHeight), 0xFF000000);
		if (logoIndex < logoNames.length) 
		{
			TextureRegion logoImage = logoImages[logoIndex];
		}
	}

	@Override
	public void onDrawEnd(Renderer renderer) {
		
	}

	@Override
	public void onFrame(int delta) {
		
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) 
	{
		return false;
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLeave() 
	{
		// Used only when no logos were found.
		if ((logoNames == null || logoNames.length == 0)) 
		{
			Game.getSceneByName("SceneLogo").setVisibleState(false);
			Game.getSceneByName("SceneLoading").setActive(true);
		}			
	}

	@Override
	public void onLogic() 
	{
		this.frameCounter += 1;
		if (this.frameCounter % this.frameInterval == 0) {
			this.holdCounter += 1;
		}
		// With an interval of 1, ticks one to five lower alpha from 1.0 to 0.985, and on the sixth
		// tick holdCounter reaches 6 and the next logo begins.
		if (this.holdCounter < 6) {
			this.alpha = (float) (this.alpha - 0.003);
			if (this.alpha <= 0.0f) {
				this.alpha = 0.0f;
			}
			this.logoColor.setAlpha(alpha);
		} else {
			this.holdCounter = 0;
			this.frameCounter = 0;
			this.alpha = 1.0f;
			this.logoColor.setAlpha(alpha);
			this.logoIndex += 1;
			// If the logo folder is empty, logoImages has length 0, so the first advance already
			// hands over to SceneLoading.
			if (this.logoIndex >= this.logoImages.length) {
				for(int i = 0; i < this.logoImages.length; i++)
				{
					Game.unloadImageset(this.logoImages[i].getName());
				}
				Game.getSceneByName("SceneLogo").setVisibleState(false);
				Game.getSceneByName("SceneLoading").setActive(true);
			}
		}	
	}

	@Override
	public boolean onTouchDown(int pointerId, float fX, float fY) {
		return false;
	}

	@Override
	public boolean onTouchMove(int pointerId, float fX, float fY) {
		return false;
	}

	@Override
	public boolean onTouchUp(int pointerId, float fX, float fY) {
		return false;
	}

	@Override
	public void onUp() {
		
	}
	
	/**
	 * Lists the logo folder through the active screen's AssetManager. On IOException, or if the
	 * list comes back null, logoNames is null and logoImages is left unset.
	 */
	public void loadLogos() 
	{
		// 尝试获取logo列表文件
		try 
		{
			AssetManager assetMgr = Game.getActiveScreen().getAssets();
			this.logoNames = assetMgr.list("logo");
		} 
		catch (IOException ex) 
		{
			this.logoNames = null;
			ex.printStackTrace();
		}
		// 若取到的是空
		if (this.logoNames == null) 
		{
			return;
		}
		this.logoImages = new TextureRegion[this.logoNames.length];
		for (int i = 0; i < this.logoNames.length; i++) 
		{
			// Prefixes each listed name with the folder, so a file a.png is loaded as logo/a.png.
			this.logoImages[i] = Game.getSprite("logo/" + this.logoNames[i]);
		}
	}
	
	@Override
	public void onRelease()
	{
		
	}	
}
