/*
 * Start-menu button, created with long press allowed. It plays the click sound, leaves StartGame
 * as SceneMapPass's only component, and calls switchScene where the other menu buttons call
 * endScene.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class StartButton extends PressableButton {

	StartButton(StartMenuScene startMenuScene, float _x, float _y,
			TextureRegion _image, boolean _allowLongPress) {
		super(_x, _y, _image, _allowLongPress);
		scene = startMenuScene;
	}

	final StartMenuScene scene;

	@Override
	public void onIdle(int id) {
		Game.soundManager.playSound("button");
		Game.getSceneByName("SceneMapPass").clearComponents();
		Game.getSceneByName("SceneMapPass").addObjects(new Object[] { "StartGame" });
		switchScene("SceneMapPass");

	}
}
