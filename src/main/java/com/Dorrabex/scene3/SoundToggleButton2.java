package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameCycleButton;

class SoundToggleButton2 extends FrameCycleButton {
	final PauseLayer owner;

	SoundToggleButton2(PauseLayer owner,float x, float y,
			TextureRegion... frames) {
		super(x, y, frames);
		this.owner=owner;
	}

	/**
	 * Frame 0 calls setMusicEnabled(true) only while Game.isMusicEnabled() is false. Frame 1 calls it
	 * with false only while that is true. No click plays if the lookup fails.
	 */
	@Override
	public void onCycleStart(int buttonId) {
		FrameCycleButton btn = (FrameCycleButton) Game.getWindow(buttonId);
		if (btn != null) {
			int state = btn.getFrameIndex();
			switch (state) {
			case 0:
				if (!Game.isMusicEnabled()) {
					Game.setMusicEnabled(true);
					
				}
				break;
			case 1:
				if (Game.isMusicEnabled()) {
					Game.setMusicEnabled(false);
					
				}
				break;
			}
			Game.soundManager.playSound("button");
		}
	}
}
