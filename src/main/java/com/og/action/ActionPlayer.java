/*
 * Drives a Combo from a timer in the game's timer manager. play starts the timer for the combo's
 * start offset plus its total length, and applies the first pose (the last when reversed) to the
 * player's own Frame. update must then run each tick to sample the combo at the elapsed or
 * remaining time; when the timer finishes it applies the end pose and stops. State 1 means playing
 * and 5 means stopped.
 */
package com.og.action;

import com.engine.Kernel.Game;
import com.og.util.DebugLog;

public class ActionPlayer {
   protected Combo combo = null;
   protected boolean reverse = false;
   public int state;
   protected int handle;
   protected Frame frame;

   public void play() {
      this.setState(1);
      if(this.combo != null) {
         // E.g. an offset of 100 and a length of 500 give a 600-unit timer.
         Game.getTimerManager().startTimer(this.handle, this.combo.getStartOffset() + this.combo.getTotalLength());
         this.frame.reset();
         if(this.reverse) {
            this.combo.apply(this.combo.getTotalLength(), this.frame);
         } else {
            this.combo.apply(0, this.frame);
         }
      } else {
         DebugLog.verbose("Play Error ComboAction = NULL ");
      }

   }

   public void play(float speed) {
      this.setState(1);
      if(this.combo != null) {
         Game.getTimerManager().startTimer(this.handle, this.combo.getStartOffset() + this.combo.getTotalLength());
         this.frame.reset();
         if(this.reverse) {
            this.combo.apply(this.combo.getTotalLength(), this.frame);
         } else {
            this.combo.apply(0, this.frame);
         }
      } else {
         DebugLog.verbose("Play Error ComboAction = NULL ");
      }

   }

   public void setCombo(Combo combo) {
      this.setState(5);
      this.combo = combo;
   }

   protected void setState(int state) {
      this.state = state;
   }

   public void stop() {
      this.setState(5);
      Game.getTimerManager().stopTimer(this.handle);
   }

   public boolean isPlaying() {
      return 1 == this.state;
   }

   public void update() {
      int time = 0;
      if(this.combo != null) {
         if(Game.getTimerManager().isFinished(this.handle)) {
            // Snap to the final frame of the played direction
            if(this.reverse) {
               time = 0;
            } else {
               time = this.combo.getTotalLength();
            }

            this.stop();
            this.combo.apply(time, this.frame);
         } else if(this.reverse) {
            // Reversed playback samples the remaining time minus the offset, so the combo runs
            // toward 0, e.g. remaining 400 with offset 100 samples 300.
            time = Game.getTimerManager().getRemaining(this.handle) - this.combo.getStartOffset();
         } else {
            time = Game.getTimerManager().getElapsed(this.handle) - this.combo.getStartOffset();
         }

         // Inside the start offset the difference is negative, so sampling holds at time 0.
         if(time < 0) {
            time = 0;
         }

         switch(this.state) {
         // Only the playing state samples; after the finish branch the state is already 5, so the
         // end pose is not overwritten.
         case 1:
            this.combo.apply(time, this.frame);
         case 2:
         case 3:
         case 4:
         default:
            break;
         case 5:
         }

      }
   }

   public Frame getFrame() {
      Frame result;
      if(this.frame == null) {
         DebugLog.verbose("getActionDate Error ActionDate = NULL ");
         // The shared fallback Frame keeps callers from receiving null.
         result = Frame.getInstance();
      } else {
         result = this.frame;
      }

      return result;
   }

   public Combo getCombo() {
      Combo result;
      if(this.combo == null) {
         DebugLog.verbose("getComboAction Error ComboAction = NULL ");
         result = Combo.EMPTY;
      } else {
         result = this.combo;
      }

      return result;
   }

   public ActionPlayer() {
      this.state = 5;
      // Each player owns a single timer handle, taken at construction.
      this.handle = Game.getTimerManager().allocTimer();
      this.frame = new Frame();
   }
}
