/*
 * Resurgence-layer button whose onIdle callback delegates to the owner's returnToFight, which
 * resumes the fight and cancels the pending revive.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class CancelButton extends PressableButton{
	final ResurgenceLayer owner;
	CancelButton(ResurgenceLayer owner,float x, float y, TextureRegion region) {
		super(x, y, region);
		this.owner=owner;
	}
	@Override
	public void onIdle(int buttonId) {
		owner.returnToFight();
	}
}
