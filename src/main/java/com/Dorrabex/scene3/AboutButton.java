/*
 * Start-menu button that plays the click sound and leaves StartGame as the only component of
 * GameAbout, so that scene knows where to return. It then ends StartGame into GameAbout.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class AboutButton extends PressableButton {

	AboutButton(StartMenuScene startMenuScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = startMenuScene;
	}

	final StartMenuScene scene;

	@Override
	public void onIdle(int id) {
		Game.soundManager.playSound("button");
		
		Game.getSceneByName("GameAbout").clearComponents();
		Game.getSceneByName("GameAbout").addObjects(new Object[] { "StartGame" });
		Game.getSceneByName("StartGame").endScene("GameAbout");
	}
}
