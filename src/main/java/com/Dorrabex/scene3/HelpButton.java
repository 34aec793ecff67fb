/*
 * Pause-layer button that rebuilds the GameHelp scene with the entries InterfacePause and true,
 * then calls endScene on InterfacePause with GameHelp. It then sets PauseLayer.pauseOpen and hides
 * InterfacePause.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class HelpButton extends PressableButton{
	final PauseLayer owner;
	HelpButton(PauseLayer owner,float x, float y, TextureRegion r) {
		super(x, y, r);
		this.owner=owner;
	}
	@Override
	public void onIdle(int buttonId) {
		Game.getSceneByName("GameHelp").clearComponents();
		Game.getSceneByName("GameHelp").addObjects(new Object[]{"InterfacePause"});
		Game.getSceneByName("GameHelp").addObjects(new Object[]{true});
		Game.getSceneByName("InterfacePause").endScene("GameHelp");
		// PauseLayer.onUp consumes this flag: it deactivates InterfacePause and activates the
		// resume guide region.
		PauseLayer.pauseOpen=true;
		Game.getSceneByName("InterfacePause").setVisibleState(false);
		Game.soundManager.playSound("button");
	}
}
