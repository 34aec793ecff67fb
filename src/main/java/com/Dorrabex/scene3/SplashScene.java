/*
 * Shows a centred splash sprite, waits, then moves on to FightLayer. While stage is 0, onLogic
 * counts ticks past waitFrames; it then plays a sound, sets stage 1 and starts the outgoing
 * action. The next onFrame with stage 1 resets the state and resumes FightLayer. The back key
 * skips the wait, and onLeave starts the incoming action and sets stage back to 0.
 */
package com.Dorrabex.scene3;

import android.graphics.Color;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;

public class SplashScene extends ScriptedNode {
	private final int transitionMs = 1000;
	private final int waitFrames = 70;
	private boolean waiting = false;
	private int stage = 0;
	private int counter = 0;

	public SplashScene(String name) {
		super(name);
	}

	@Override
	public void onFrame(int frameTime) {
		if (stage == 0) {
			waiting = true;
			counter = 0;
		} else if (1 == stage) {
			this.resetState();
			resumeScene("FightLayer");
		}
	}

	public void resetState() {
		waiting = false;
		stage = 0;
		counter = 0;
	}

	@Override
	public boolean onTouchDown(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(int index, float x, float y) {

		return false;
	}

	@Override
	public boolean onTouchUp(int index, float x, float y) {

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			resetState();
			resumeScene("FightLayer");
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public void onLogic() {
		if (waiting) {
			++counter;
			// The check first passes when counter reaches 71, the first value above 70.
			if (counter > waitFrames) {
				Game.soundManager.playSound("midle_billow");
				waiting = false;
				counter = 0;
				stage = 1;
				float w = getWidth();
				float h = getHeight();
				// Action from (w/2, h/2) to (-w/2, h/2) over transitionMs, which is 1000.
				startAction(w / 2, h / 2, -w / 2, h / 2, transitionMs);
			}
		}
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onLeave() {

		float w = getWidth();
		float h = getHeight();
		// This action starts at (w/2 + w, h/2), one screen width right of centre, and ends at
		// centre over 1000 ms.
		startAction(w / 2 + w, h / 2, w / 2, h / 2, transitionMs);
		this.stage = 0;
	}

	@Override
	public void onDraw(Renderer g) {
		g.drawSpriteScaled(Game.getSpriteByName("MidfielderAnimation"),
				getWidth() / 2, getHeight() / 2, 0.5f, 0.5f, 1.f, 1.f, 0,
				Color.WHITE);
    }

	@Override
	public void onDrawEnd(Renderer g) {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onDown() {

	}

	@Override
	public void onUp() {

	}

	@Override
	public void onStateChange(int lastState) {
		super.onStateChange(lastState);
		switch (lastState) {
		// Arriving from previous state 13 plays the same sound used when the wait ends.
		case 13:
			Game.soundManager.playSound("midle_billow");
			break;
		default:
			break;
		}
	}

}
