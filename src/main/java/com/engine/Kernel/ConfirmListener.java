/*
 * Click handler for the exit dialog's confirming button: it stops GameService and then finishes
 * the active GameActivity, which ends the game.
 */
package com.engine.Kernel;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmListener implements DialogInterface.OnClickListener {
   final SystemDialogs dialogs;

   ConfirmListener(SystemDialogs dialogs) {
      this.dialogs = dialogs;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Both calls go through Game.getActiveScreen(), so the active screen must have been set
      // before the dialog is shown.
      Game.getActiveScreen().stopService(new Intent(Game.getActiveScreen(), GameService.class));
      Game.getActiveScreen().finish();
   }
}
