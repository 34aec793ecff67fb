/*
 * Main menu scene. onEnter places five buttons in a column at x 568. onDraw paints the background,
 * the character and the title, then creates or advances two named effect objects, and onDrawEnd
 * draws any pending tip on top. State change 12 removes both effects so that the next draw builds
 * them again. onLeave stops the menu sounds, and onRelease releases one of them.
 */
package com.Dorrabex.scene3;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.effect2.UnderFireEffect;
import com.Dorrabex.effect2.WallHitEffect;
import com.engine.Kernel.Node;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;

public class StartMenuScene extends ScriptedNode {
	public StartMenuScene(String name) {
		super(name);
	}
	@Override
    public void onFrame(int frameTime) {
       
    }

	@Override
	public boolean onTouchDown(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key exits the game, yet this method returns false for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Game.getActiveScreen().exitGame();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLogic() {
       
    }

	@Override
	public void onEnter() {
		// The rows are 55 apart, from top to bottom: start 208, about 263, settings 318, exit 373,
		// more games 428.
		addChild(new StartButton(this, 568.0f,
				208.0f, Game
						.getSpriteByName("Btn_start"), true));
		addChild(new ExitButton(this, 568.0f,
				373.0f, Game
						.getSpriteByName("Btn_exit")));
		addChild(new AboutButton(this, 568.0f,
				263.0f, Game
						.getSpriteByName("Btn_about")));
		addChild(new SettingsButton(this, 568.0f,
				318.0f, Game
						.getSpriteByName("Btn_settings")));
		addChild(new MoreGamesButton(this, 568.0f,
				428.0f, Game
						.getSpriteByName("more_game")));
	}

	@Override
	public void onLeave() {
		Game.soundManager.stopSound("startmenu");
		Game.soundManager.stopSound("startmenuFire");
	}

	@Override
	public void onDraw(Renderer g) {
		float w = Game.getScreenWidth();
		float h = Game.getScreenHeight();
		g.drawSpriteScaled(Game.getSpriteByName("ui3"), w / 2, h / 2, 0.5f,
				0.5f, 1.f, 1.f, 0.f, Color.WHITE);
		g.drawSpriteScaled(Game.getSpriteByName("role_showjoy"),
				185.0f,
				265.0f, 0.5f, 0.5f, 1.2f, 1.2f, 0, Color.WHITE);
		g.drawSpriteScaled(Game.getSpriteByName("game_name"),
				503.0f, 86.0f, 0.5f,
				0.5f, 1.f, 1.f, 0.f, Color.WHITE);
		drawStartEffect(g);
		drawNameEffect(g);
	}

	@Override
	public void onDrawEnd(Renderer g) {
		
		FightManager.drawTip(g);
		
	}

	protected void drawStartEffect(Renderer g) {
		if (null != g) {
			/* 画星光爆炸 */
			Node effect = Game
					.getObject("ObjEffect_1");
			// The first draw only creates an UnderFireEffect at the screen centre under the name
			// ObjEffect_1. Later draws find it and call update and updateEffects, so it advances
			// once per draw.
			if (null == effect) {
				float offsetX = Game.getScreenWidth() / 2;
				float offsetY = Game.getScreenHeight() / 2;
				addObject(new UnderFireEffect(offsetX, offsetY),
						"ObjEffect_1");
			} else {
				effect.update(g);
				effect.updateEffects();
			}
		}
	}
	
	protected void drawNameEffect(Renderer g) {
		if (null != g) {
			/* 画游戏名字动态 */
			Node effect = Game
					.getObject("ObjEffect_3");
			if (null == effect) {
				// Same create-then-advance pattern for ObjEffect_3, a WallHitEffect over the
				// rectangle from (287, 37) to (750, 131), which covers the title drawn at (503,
				// 86).
				addObject(new WallHitEffect(5, new RectF(287, 37,
						750, 131)), "ObjEffect_3");
			} else {
				effect.update(g);
				effect.updateEffects();
			}
		}
	}

	@Override
	public void onDown() {

	}

	@Override
	public void onUp() {

	}

	@Override
	public void onRelease() {
		Game.soundManager.releaseSound("startmenuFire");
	}

	@Override
	public void onStateChange(int lastState) {
		super.onStateChange(lastState);
		switch (lastState) {
		case 12:
			// Removing both names makes drawStartEffect and drawNameEffect create fresh effects on
			// the next draw.
			removeObject("ObjEffect_1");
			removeObject("ObjEffect_3");
			break;
		default:
			break;
		}
	}
}
