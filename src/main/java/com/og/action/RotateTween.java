/*
 * Turns a rotation angle linearly from startAngle to endAngle over the tween's duration and writes
 * it into the tween's own Frame.
 */
package com.og.action;

public class RotateTween extends Tween {
   protected float startAngle;
   protected float endAngle;

   public static RotateTween create(float startAngle, float endAngle, int duration, int startTime) {
      RotateTween tween = new RotateTween();
      tween.startAngle = startAngle;
      tween.endAngle = endAngle;
      tween.startTime = startTime;
      tween.duration = duration;
      return tween;
   }

   public Frame sample(int time) {
      Frame result;
      // Equal angles hold the start angle. Otherwise progress is time divided by duration, e.g. 0
      // to 90 over 200 at time 50 gives 22.5.
      if(this.endAngle == this.startAngle) {
         this.frame.rotation = this.startAngle;
         result = this.frame;
      } else {
         float progress = this.duration == 0 ? 1.0F : (float)time / (float)this.duration;
         this.frame.rotation = this.startAngle + progress * (this.endAngle - this.startAngle);
         result = this.frame;
      }

      return result;
   }

   public RotateTween() {
      this.frame = new Frame();
      this.kind = 4;
      this.duration = 0;
      this.startTime = 0;
      this.frame.rotation = 0.0F;
   }
}
