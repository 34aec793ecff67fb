/*
 * Start-menu button that plays the click sound and opens the billing library's more-games view
 * through GameInterface.viewMoreGames, passing the active screen.
 */
package com.Dorrabex.scene3;

import cn.cmgame.billing.api.GameInterface;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class MoreGamesButton extends PressableButton {

	MoreGamesButton(StartMenuScene startMenuScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = startMenuScene;
	}

	final StartMenuScene scene;

	@Override
	public void onIdle(int id) {
		Game.soundManager.playSound("button");
		GameInterface.viewMoreGames(Game.getActiveScreen());
	}
}
