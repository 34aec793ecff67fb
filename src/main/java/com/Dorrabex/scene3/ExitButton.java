/*
 * Start-menu button that plays the click sound and asks the active screen to exit the game, the
 * same call the back key makes in StartMenuScene.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class ExitButton extends PressableButton {

	ExitButton(StartMenuScene startMenuScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = startMenuScene;
	}

	final StartMenuScene scene;

	@Override
	public void onIdle(int id) {
		Game.soundManager.playSound("button");
		Game.getActiveScreen().exitGame();
	}

}
