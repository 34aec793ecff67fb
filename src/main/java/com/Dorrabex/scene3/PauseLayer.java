/*
 * Pause overlay for the fight. onEnter adds the resume, help, end-battle, music and sound-effect
 * buttons, and registers the first two as guide widgets. onLogic runs an opening scale pop and a
 * rotating angle each tick, and onDraw paints a dimming rectangle, the scaled panel and two
 * counter-rotating angle sprites. State 12 restarts the pop, and state 13 syncs the toggle frames
 * to the audio settings. Both the back key and the resume button resume FightLayer.
 */
package com.Dorrabex.scene3;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.KeyEvent;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameCycleButton;

public class PauseLayer 
extends ScriptedNode {
	/**
	 * animateScale moves this from 0 (growing) to 1 (shrinking) to 2 (settled); resetState sets it
	 * back to 0.
	 */
	private int animState;
	private float scale;// 界面缩放
	/**
	 * HelpButton, in the same package, sets this flag; onUp acts on it once and clears it.
	 */
	protected static boolean pauseOpen=false;
	/**
	 * Anchor for the rotating angle sprites, copied in onEnter from the resume button node's x and
	 * y; it stays (0,0) if that node lookup returns null.
	 */
	private PointF backCenter = new PointF(0,0); // 背景的中心点旋转
	private float degree = 0;// 方向旋转角度
	public PauseLayer(String name) {
		super(name);
		//初始化标志
		resetState();
	}

	@Override
	public void onFrame(int elapsedMillis) {

	}

	@Override
	public void onEnter() {
		// 初始化并且显示按钮
		float bx, by, hx, hy, sex, sey;
		sex = 228;
		sey = 214;
		hx = 570;
		hy = 216;
		bx = 397;
		by = 246;
		float x, y;
		x = 574;
		y = 282;
		int helpId;
		int btnId = addChild(new BackBattleButton(this, bx, by, Game.getSpriteByName("Btn_BackBattle")));
		SceneNode btnNode = Game.getWindow(btnId);
		if (btnNode != null) {
			// 计算旋转中心点(锚点)
			float width = btnNode.getX();
			float height = btnNode.getY();
			backCenter.set(width, height);
		}

		helpId = addChild(new HelpButton(this, hx, hy, Game.getSpriteByName("gameing_help")));
		addChild(new EndBattleButton(this, x, y, Game.getSpriteByName("Btn_BattleEnd")));
		
		final TextureRegion[] soundRegion={ Game.getSpriteByName("button_music_down"),
				Game.getSpriteByName("button_music1_down")};
		final TextureRegion[] muscRegion={ Game.getSpriteByName("button_sound_down"),
				Game.getSpriteByName("button_sound1_down")};
		// The music toggle gets muscRegion and the effects toggle gets soundRegion;
		// syncSoundButtons finds both buttons by the names given here.
		addChild(new SoundToggleButton2(this, sex,sey,muscRegion),
				"Pause_sound_on_off");
		// 574 - 348 puts this toggle at x 226, beside the music toggle at 228.
		addChild(new SfxToggleButton2(this, x-348,284,soundRegion),
				"Pause_sfx_on_off");
		Game.registerWidget(btnId, "Enum_Guide_PauseResume");
		Game.registerWidget(helpId, "Enum_Guide_PauseHelp");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resumeScene("FightLayer");
			Game.soundManager.playSound("button");
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onDrawEnd(Renderer renderer) {
		// 绘制界面
		FightManager.drawGuide(renderer);
	}

	@Override
	public void onDraw(Renderer renderer) {
		float w = Game.getScreenWidth();
		float h = Game.getScreenHeight();
		// Alpha 0x8f over black dims whatever was drawn beneath the overlay.
		int ARGB = 0x8f000000;
		renderer.drawRect(new RectF(0, 0, w, h), ARGB);
		// The panel's scale comes from animateScale, so it starts at 0.05 and grows over the first
		// ticks.
		renderer.drawSpriteScaled(Game.getSpriteByName("UI_Set"), w / 2, h / 2, 0.5f, 0.5f, scale, scale, 0, 0xffffffff);

		// 绘制两个反向旋转的背景角
		float padding = 1;
		float dgree;
		renderer.drawNamedSprite("pause_back_angle", backCenter.x, backCenter.y, //
				0.5f, 0.5f, padding, padding, degree, 0xffffffff);
		// The second copy uses the negated angle, so the two corners turn in opposite directions
		// around the same anchor.
		dgree = -degree;
		renderer.drawNamedSprite("pause_back_angle", backCenter.x, backCenter.y, //
				0.5f, 0.5f, padding, padding, dgree, 0xffffffff);

	}

	@Override
	public boolean onTouchDown(int id, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(int id, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(int id, float x, float y) {
		return false;
	}

	@Override
	public void onStateChange(int state) {
		// 重载的方法
		super.onStateChange(state);
		switch (state) {
		case 12:
			// 状态改变了,重置界面缩放动画
			resetState();
			break;
		case 13:
			syncSoundButtons();
			Game.activateRegion("Enum_Guide_PauseHelp", 3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogic() {
		// 逻辑处理
		animateScale();
		spinBackground();
	}

	protected void resetState() {
		// 对系统中的一些标志的处理;
		scale = 0.05f;
		animState = 0;// 重置动画状态

	}

	protected void spinBackground() {
		// Each tick subtracts 0.075 per unit of frame delta; a delta of 16 turns it by 1.2
		// degrees. Adding 360 once it reaches -360 keeps the angle bounded.
		degree = (float) (degree - 0.075 * GameActivity.getFrameDelta());
		if (degree <= -360) {
			// 超过一圈时缩小角度
			degree = degree + 360;
		}
	}

	/**
	 * 同步 音效按钮状态,
	 */
	public void syncSoundButtons() {
		// Frame 0 marks enabled and frame 1 disabled, the same mapping the toggle buttons apply
		// when cycled; a button whose lookup returns null is skipped.
		boolean musSoundOn = Game.isMusicEnabled(), sfxSoundOn = Game.isSfxEnabled();
		FrameCycleButton soundBtn = (FrameCycleButton) Game
				.getWindowByName("Pause_sound_on_off");
		if (soundBtn != null) {
			if (musSoundOn) {
				soundBtn.setFrameIndex(0);
			} else {
				soundBtn.setFrameIndex(1);
			}
		}
		soundBtn = (FrameCycleButton) Game.getWindowByName("Pause_sfx_on_off");
		if (soundBtn != null) {
			if (sfxSoundOn) {
				soundBtn.setFrameIndex(0);
			} else {
				soundBtn.setFrameIndex(1);
			}
		}

	}

	@Override
	public void onDown() {
	}

	@Override
	public void onUp() {
		// Runs only after HelpButton set pauseOpen; clearing the flag keeps later onUp calls from
		// repeating this.
		if(pauseOpen){
			Game.getSceneByName("InterfacePause").setActive(false);
			pauseOpen=false;
			Game.activateRegion("Enum_Guide_PauseResume", 3);
		}
	}

	@Override
	public void onRelease() {
	}

	/**
	 * From 0.05 it gains 0.4 per tick: 0.45, 0.85, 1.25, which passes 1.2 and switches to state 1.
	 * It then loses 0.08: 1.17, then 1.09, which is clamped to 1.1 with state 2. No case matches
	 * state 2, so the scale stays fixed.
	 */
	public void animateScale(){
		switch(animState){
		case 0:
			scale+=0.4f;
			if(scale>1.2f){
				animState=1;
			}
			break;
		case 1:
			scale-=0.08f;
			if(scale<1.1f){
				scale=1.1f;
				animState=2;
			}
			break;
		}
		
	}

}
