package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameCycleButton;

class SfxToggleButton2 extends FrameCycleButton {
	final PauseLayer owner;

	SfxToggleButton2(PauseLayer owner,float x, float y, TextureRegion... frames) {
		super(x, y, frames);
		this.owner=owner;
	}

	/**
	 * Frame 0 turns sound effects on and frame 1 turns them off, each only when the value would change.
	 * The click plays only if the button is found.
	 */
	@Override
	public void onCycleStart(int buttonId) {
		FrameCycleButton btn = (FrameCycleButton) Game.getWindow(buttonId);
		if (btn != null) {
			int state = btn.getFrameIndex();
			switch (state) {
			case 0:	
			
				if (!Game.isSfxEnabled()) {
					Game.setSfxEnabled(true);
					
				}
				break;
			case 1:
				if (Game.isSfxEnabled()) {
					Game.setSfxEnabled(false);
					
				}
				break;
			}
			Game.soundManager.playSound("button");
		}
	}
}
