/*
 * Settings and pay overlay. onDraw dims the screen and draws the panel, character and gold art, a
 * "wsp_pay" sprite built on first use, and fixed price numbers. Touch moves are hit-tested against
 * that pay sprite, and boxes 0, 1 and 2 each open a different dialog through BattleController. The
 * close button and the back key both run goBack, which resumes the scene named in component 0.
 */
package com.Dorrabex.scene;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.battle.fight.SceneCallback;
import com.Dorrabex.battle.fight.control.BattleController;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.sprite.Sprite;
import com.og.util.Utils;

public class SettingScene extends ScriptedNode implements SceneCallback {
	
	private Sprite payEffect = null;
	
	public SettingScene(String name) {
		super(name);
	}
	
	@Override
	public void onEnter() {

		addChild(new SettingCloseButton(this, 640.0F, 96.0F, Game.getSpriteByName("Btn_Close")));

	}
	
	@Override
	public void onDraw(Renderer gl) {
		float w = Game.getScreenWidth();
		float h = Game.getScreenHeight();
		gl.drawRect(new RectF(0.0f, 0.0f, w, h), 0x6A000000);
		
		gl.drawSpriteScaled(Game.getSpriteByName("UI_Set"), w / 2.0F, h / 2.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
	    
		gl.drawSpriteScaled(Game.getSpriteByName("role_showjoy"), 164.0F, 210.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
		gl.drawSpriteScaled(Game.getSpriteByName("gold_heap_bg"), 439.0F, 120.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
		
		// the pay effect is set up on the first frame and drawn from the next one on
		if (payEffect == null) {
			payEffect = Game.getSpx("wsp_pay");
			// If getSpx returns null, payEffect stays null and setup is tried again on the next
			// draw. Until then nothing is drawn for it and touches are ignored.
			if (payEffect != null) {
				payEffect.setImage( Game.getSpriteByName( "wsp_pay" ));
				payEffect.setPos(450.0F, 287.0F);
				payEffect.setFrameDelay( 200 );
				payEffect.setAnim( 0 );
				payEffect.setLoaded( true );
				payEffect.setTouchNumEnabled( true );
	    	}
	    }else if (payEffect != null) {
	      payEffect.draw(gl);
	    }
		
		// Prices are drawn after the pay effect, so the digits sit on top of it.
		drawPrices( gl );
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

	public void drawPrices(Renderer drawer) {
		TextureRegion useNum0Spr = Game.getSpriteByName("UseNum0");

		float basePriceY = 275.0F;
		float priceSpacing = 125.0F;
		// The second argument steps 275, 400, 525 (275 + n × 125) while the third stays 290,
		// giving one row of three amounts.
		drawer.drawDigits(useNum0Spr, basePriceY + 0 * priceSpacing, 290.0F, 0.0F, 0.5F, 1.0F, 1.0F, 0.0F, 18000, 1.0F, -1);
		drawer.drawDigits(useNum0Spr, basePriceY + 1 * priceSpacing, 290.0F, 0.0F, 0.5F, 1.0F, 1.0F, 0.0F, 30000, 1.0F, -1);
		drawer.drawDigits(useNum0Spr, basePriceY + 2 * priceSpacing, 290.0F, 0.0F, 0.5F, 1.0F, 1.0F, 0.0F, 55000, 1.0F, -1);

		TextureRegion rmbNumSpr = Game.getSpriteByName("RMBNum");
		basePriceY = 335.0F;
		priceSpacing = 125.0F;
		// The second row uses 335 + n × 125, which gives 335 and 460. The third entry adds 235
		// directly, giving 570. The whole row is drawn at scale 1.2 and height 339.
		drawer.drawDigits(rmbNumSpr, basePriceY + 0*priceSpacing, 339.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 4, 1.0F, -1);
		drawer.drawDigits(rmbNumSpr, basePriceY + 1*priceSpacing,   339.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 6, 1.0F, -1);
		drawer.drawDigits(rmbNumSpr, basePriceY + 235.0F,   339.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 10, 1.0F, -1);
	}
	
	public void goBack() {
		Object s1 = getComponent(0);
	    String ownerName = Utils.toSafeString(s1);
	    // An empty owner name leaves the overlay open.
	    if (!ownerName.equals("")){
	      resumeScene(ownerName);
	    }
	}
	
	@Override
	public boolean onTouchMove(int id, float x, float y) {
		// Hit testing runs on touch move, and only after the first onDraw has created payEffect.
		if (this.payEffect != null) {
			int btnIndex = this.payEffect.findHitBox(x, y);
			switch (btnIndex) {
			case 0:
				BattleController.openDialog("002");
				Game.soundManager.play("button");
				break;
				
			case 1:
				BattleController.openDialog("003");
				Game.soundManager.play("button");
				break;
				
			case 2:
				BattleController.openDialog("004");
				Game.soundManager.play("button");
				break;
			}
	    }
		
		// This returns false even after opening a dialog, so the event is not reported as handled
		// here.
		return false;
	}
}
