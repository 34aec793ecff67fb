/*
 * Pause-layer button whose onIdle callback resumes the scene named FightLayer, then plays the
 * button sound.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class BackBattleButton extends PressableButton{
	final PauseLayer owner;
	BackBattleButton(PauseLayer owner,float x, float y, TextureRegion r) {
		super(x, y, r);
		this.owner=owner;
	}
	@Override
	public void onIdle(int buttonId) {
		resumeScene("FightLayer");
		Game.soundManager.playSound("button");
	}
}
