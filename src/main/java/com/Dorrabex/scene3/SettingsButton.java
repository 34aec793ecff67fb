/*
 * Start-menu button that plays the click sound and stores StartGame as GameSet's only component as
 * its return target. It then ends StartGame into GameSet.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class SettingsButton extends PressableButton {

	SettingsButton(StartMenuScene startMenuScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = startMenuScene;
	}

	final StartMenuScene scene;

	@Override
	public void onIdle(int id) {
		Game.soundManager.playSound("button");
		Game.getSceneByName("GameSet").clearComponents();
		Game.getSceneByName("GameSet").addObjects(new Object[] { "StartGame" });
		Game.getSceneByName("StartGame").endScene("GameSet");
	}
}
