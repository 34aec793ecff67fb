/*
 * Click handler for the exit dialog's negative button; it does nothing, so the dialog simply
 * closes.
 */
package com.engine.Kernel;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
   final SystemDialogs dialogs;

   CancelListener(SystemDialogs dialogs) {
      this.dialogs = dialogs;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
