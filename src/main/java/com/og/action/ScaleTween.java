/*
 * Interpolates a two-axis scale linearly between two Vector2 values and writes the result into a
 * Vector2 owned by the tween's Frame.
 */
package com.og.action;

import com.og.util.Vector2;

public class ScaleTween extends Tween {
   protected Vector2 startScale;
   protected Vector2 endScale;

   public static ScaleTween create(Vector2 startScale, Vector2 endScale, int duration, int startTime) {
      ScaleTween tween = new ScaleTween();
      tween.startScale = startScale;
      tween.endScale = endScale;
      tween.startTime = startTime;
      tween.duration = duration;
      return tween;
   }

   public Frame sample(int time) {
      Frame result;
      // Passing the same Vector2 for both ends holds that scale without interpolating.
      if(this.endScale == this.startScale) {
         this.frame.scale.x = this.startScale.x;
         this.frame.scale.y = this.startScale.y;
         result = this.frame;
      } else {
         // A zero duration gives progress 1, which is the end scale; e.g. (1,1) to (2,3) at half
         // the duration gives (1.5, 2).
         float progress = this.duration == 0 ? 1.0F : (float)time / (float)this.duration;
         float startX = this.startScale.x;
         float startY = this.startScale.y;
         float endX = this.endScale.x;
         float endY = this.endScale.y;
         this.frame.scale.x = startX + progress * (endX - startX);
         this.frame.scale.y = startY + progress * (endY - startY);
         result = this.frame;
      }

      return result;
   }

   public ScaleTween() {
      this.frame = new Frame();
      this.kind = 2;
      this.duration = 0;
      this.startTime = 0;
      // A fresh vector replaces the frame's default scale, so the in-place writes in sample only
      // touch this tween's frame.
      this.frame.scale = new Vector2();
   }
}
