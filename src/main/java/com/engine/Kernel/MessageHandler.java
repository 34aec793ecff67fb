/*
 * Reads the string stored under key "msg" in each message's Bundle and passes it to
 * SystemDialogs.handleCommand on the handler's thread.
 */
package com.engine.Kernel;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
   final SystemDialogs dialogs;

   MessageHandler(SystemDialogs dialogs) {
      this.dialogs = dialogs;
   }

   @Override
   public void handleMessage(Message message) {
      String command = message.getData().getString("msg");
      this.dialogs.handleCommand(command);
   }
}
