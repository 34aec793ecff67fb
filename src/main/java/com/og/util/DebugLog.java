/*
 * Sends messages to the Android log at verbose, warning or error priority; errorAt also applies a
 * level threshold.
 */
package com.og.util;

import android.util.Log;

import com.engine.Kernel.Game;

/**
 * Logs only while Game.isLogEnabled() is true, always under the tag "debug".
 */
public class DebugLog {
   /**
    * errorAt logs only when its level is at least this value, so with 0 any non-negative level
    * passes.
    */
   protected static int minLevel = 0;

   public static void errorAt(int level, String message) {
      if(Game.isLogEnabled() && isLevelEnabled(level)) {
         Log.e("debug", message);
      }

   }

   public static void verbose(String message) {
      if(Game.isLogEnabled()) {
         Log.v("debug", message);
      }

   }

   protected static final boolean isLevelEnabled(int level) {
      return level >= minLevel;
   }

   public static void warn(String message) {
      if(Game.isLogEnabled()) {
         Log.w("debug", message);
      }

   }

   public static void error(String message) {
      if(Game.isLogEnabled()) {
         Log.e("debug", message);
      }

   }

}
