/*
 * Callback for the billing SDK's exit prompt: confirming finishes the active screen, and
 * cancelling does nothing.
 */
package com.engine.Kernel;

import cn.cmgame.billing.api.GameInterface;

class ExitListener implements GameInterface.GameExitCallback {
	final GameActivity owner;

	ExitListener(GameActivity activity) {
		owner = activity;
	}

	public void onConfirmExit() {
		Game.getActiveScreen().finish();
	}

	public void onCancelExit() {
	}
}
