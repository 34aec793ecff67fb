/*
 * VIP purchase overlay. On entry it adds a close button and a buy sprite named "SceneVIP_VipbBn0".
 * Each draw dims the screen, draws the description art and calls updateVipButton. updateVipButton
 * and state 13 both call toggleVipState. That method hides the buy sprite when PlayerProgress
 * reports VIP as active, otherwise calls setActive(false) on it, and records the outcome in
 * vipActive. A touch move either shows the "tipshavedvip" tip or, over the buy sprite, opens
 * dialog "011".
 */
package com.Dorrabex.scene;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.battle.fight.SceneCallback;
import com.Dorrabex.battle.fight.control.BattleController;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.ScriptedNode;
import com.og.util.Utils;
import com.og.ui.FrameSprite;

public class VipScene extends ScriptedNode implements SceneCallback {
	
	/**
	 * Starts true. toggleVipState sets it false after hiding the sprite and true after the other
	 * branch, and updateVipButton reads it to decide whether to toggle again.
	 */
	private boolean vipActive = true;
	public VipScene(String name) {
		super(name);
	}
	
	@Override
	public void onEnter() {
		addChild(new VipCloseButton(this, 640.0F, 96.0F, Game.getSpriteByName("Btn_Close")));
	    addChild(new FrameSprite(285.0F, 339.0F, Game.getSpriteByName("vip_buy_btn")), "SceneVIP_VipbBn0");
	}
	
	@Override
	public void onDraw(Renderer gl) {
		float szWidth = Game.getScreenWidth();
		float szHeight = Game.getScreenHeight();
		gl.drawRect(new RectF(0.0f, 0.0f, szWidth, szHeight), 0xAE000000);
		
		gl.drawSpriteScaled(Game.getSpriteByName("vip_bg_desc"), 400.0F, 240.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
		updateVipButton(gl);
	}
	
	@Override
	public boolean onTouchDown(int id, float x, float y) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			Game.soundManager.play("button");
	        return true;
	    }
	    
		return false;
	}
	
	@Override
	public void onStateChange(int state) {
		super.onStateChange(state);
		
		switch (state) {
		case 13:
			toggleVipState();
			break;
		}
	}
	

	@Override
	public void onLeave() {}
	
	@Override
	public void onDown() {}
	
	@Override
	public void onUp() {}
	
	@Override
	public void onFrame(int timeElapsed) {
		
	}

	@Override
	public void onDrawEnd(Renderer gl) {
		FightManager.drawTip(gl);
		FightManager.drawVipIcon(gl, 25, 395);
	}

	@Override
	public void onRelease() {}

	@Override
	public boolean onTouchUp(int id, float x, float y) {
		
	      
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onLogic() {
		
	}

	
	public void updateVipButton(Renderer gl) {
		// With VIP active and vipActive true, the toggle hides the sprite and sets vipActive
		// false, so later draws skip it. With VIP inactive, the toggle runs only while vipActive
		// is false.
		if (gl != null) {
			if (PlayerProgress.isVipActive()) {
				if (vipActive == true && vipActive) {
					toggleVipState();
				}
			} else if (!vipActive) {
				toggleVipState();
			}
		}
	}

	@Override
	public boolean onTouchMove(int id, float x, float y) {
		// Once VIP is active, every touch move shows the tip, wherever it lands.
		if (PlayerProgress.isVipActive()) {
			FightManager.showTip("tipshavedvip", 60, "SceneVIP");
			Game.soundManager.play("button");
		} else if (Utils.isPointInNode("SceneVIP_VipbBn0", x, y)) {

			BattleController.openDialog("011");

		}
		
		return false;
	}

	public void goBack() {
		Object s1 = getComponent(0);
	    String ownerName = Utils.toSafeString(s1);
	    if (!ownerName.equals("")){
	      resumeScene(ownerName);
	    }
	}
	
	protected void toggleVipState() {
	    if (PlayerProgress.isVipActive()) {
	      SceneNode sprite = Game.getWindowByName("SceneVIP_VipbBn0");
	      // If the sprite is not found, vipActive keeps its value, so the same check repeats on
	      // the next draw.
	      if(sprite != null) {
	    	  sprite.setVisibleState(false);
	    	  vipActive = false;
	      }
	      
	    } else {
	      SceneNode sprite = Game.getWindowByName("SceneVIP_VipbBn0");
	      if(sprite != null) {
	    	  sprite.setActive( false );
	    	  vipActive =true;
	      }
	    }
	}
}
