package com.engine.Kernel;

import android.app.Dialog;

/**
 * Holds a dialog that GameActivity.onCreateDialog hands out by id.
 */
public class DialogHolder {
	protected Dialog dialog;

	public Dialog getDialog() {
		return this.dialog;
	}
}
