package com.og.util;

import android.util.Log;

import com.engine.Kernel.Game;

/**
 * Logs only while Game.isDebugOverlay() is true, always under the tag "debug".
 */
public class DebugLog {
   protected static int minLevel = 0;

   /**
    * Also dropped when level is below minLevel.
    */
   public static void errorAt(int level, String message) {
      if(Game.isDebugOverlay() && isLevelEnabled(level)) {
         Log.e("debug", message);
      }

   }

   public static void verbose(String message) {
      if(Game.isDebugOverlay()) {
         Log.v("debug", message);
      }

   }

   protected static final boolean isLevelEnabled(int level) {
      return level >= minLevel;
   }

   public static void warn(String message) {
      if(Game.isDebugOverlay()) {
         Log.w("debug", message);
      }

   }

   /**
    * No level filter, unlike errorAt.
    */
   public static void error(String message) {
      if(Game.isDebugOverlay()) {
         Log.e("debug", message);
      }

   }

}
