/*
 * Shows system UI on request. MessageHandler delivers a command string to handleCommand, which
 * either opens an exit-confirmation dialog on the active screen or starts a VIEW intent for a
 * fixed web address.
 */
package com.engine.Kernel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public class SystemDialogs {
   protected Handler messageHandler = new MessageHandler(this);

   public SystemDialogs() {
   }

   /**
    * Strings other than the two known commands are ignored, and a null command throws from equals.
    * Both branches need Game.getActiveScreen() to be non-null.
    */
   public void handleCommand(String command) {
      if(command.equals("exit_game")) {
         AlertDialog.Builder builder = (new AlertDialog.Builder(Game.getActiveScreen())).setTitle("退出游戏").setMessage("是否退出游戏?");
         DialogInterface.OnClickListener cancelListener = new CancelListener(this);
         // The negative button closes the dialog through CancelListener; the neutral button runs
         // ConfirmListener, which stops GameService and finishes the activity.
         AlertDialog.Builder withCancel = builder.setNegativeButton("取消", cancelListener);
         DialogInterface.OnClickListener confirmListener = new ConfirmListener(this);
         withCancel.setNeutralButton("确定", confirmListener).show();
      } else if(command.equals("visitweb")) {
         Intent intent = new Intent("android.intent.action.VIEW");
         Uri uri = Uri.parse("http://wapgame.189.cn");
         intent.setData(uri);
         GameActivity screen = Game.getActiveScreen();
         screen.startActivity(intent);
      }

   }
}
