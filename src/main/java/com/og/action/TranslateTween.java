/*
 * Moves a position linearly between the two points built by create and writes it into a Vector2
 * owned by the tween's Frame.
 */
package com.og.action;

import com.og.util.Vector2;

public class TranslateTween extends Tween {
   protected Vector2 startPos;
   protected Vector2 endPos;

   public static TranslateTween create(float startX, float startY, float endX, float endY, int duration, int startTime) {
      TranslateTween tween = new TranslateTween();
      tween.startPos = new Vector2(startX, startY);
      tween.endPos = new Vector2(endX, endY);
      tween.startTime = startTime;
      tween.duration = duration;
      return tween;
   }

   public Frame sample(int time) {
      Frame result;
      // create builds two separate vectors, so this identity test fails for tweens made by create;
      // when it does hold, the frame's translation is left as it was.
      if(this.endPos == this.startPos) {
         result = this.frame;
      } else {
         // With duration 0 the tween jumps straight to its end.
         float progress = this.duration == 0 ? 1.0F : (float)time / (float)this.duration;
         float startX = this.startPos.x;
         float startY = this.startPos.y;
         float endX = this.endPos.x;
         float endY = this.endPos.y;
         // E.g. going from (0,0) to (100,50) at progress 0.4 gives (40, 20).
         this.frame.translation.x = startX + (endX - startX) * progress;
         this.frame.translation.y = startY + (endY - startY) * progress;
         result = this.frame;
      }

      return result;
   }

   public TranslateTween() {
      this.frame = new Frame();
      this.kind = 1;
      this.duration = 0;
      this.startTime = 0;
      // The tween gets its own vector so that sample's in-place writes leave the shared default
      // untouched.
      this.frame.translation = new Vector2();
   }
}
