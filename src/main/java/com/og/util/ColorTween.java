/*
 * Fades a colour channel by channel between two Color objects and writes the result into a Color
 * owned by the tween's Frame.
 */
package com.og.util;

import com.og.action.Frame;
import com.og.action.Tween;

public class ColorTween extends Tween {
   protected Color startColor;
   protected Color endColor;

   public static ColorTween create(Color startColor, Color endColor, int duration, int startTime) {
      ColorTween tween = new ColorTween();
      tween.startColor = startColor;
      tween.endColor = endColor;
      tween.startTime = startTime;
      tween.duration = duration;
      return tween;
   }

   public Frame sample(int time) {
      Frame result;
      // Passing the same Color object for both ends leaves the frame's colour as it was last
      // written.
      if(this.endColor == this.startColor) {
         result = this.frame;
      } else {
         // Duration must be positive here, since progress is the time divided by it directly.
         float progress = (float)time / (float)this.duration;
         Color color = this.frame.color;
         float startAlpha = this.startColor.getAlpha();
         float alpha = startAlpha + progress * (this.endColor.getAlpha() - startAlpha);
         float startRed = this.startColor.getRed();
         float red = startRed + progress * (this.endColor.getRed() - startRed);
         float startGreen = this.startColor.getGreen();
         float green = startGreen + progress * (this.endColor.getGreen() - startGreen);
         float startBlue = this.startColor.getBlue();
         float blue = startBlue + progress * (this.endColor.getBlue() - startBlue);
         // setRgba also refreshes the packed argb, e.g. alpha 0 to 1 at half the duration gives
         // 0.5 and an alpha byte of 127.
         color.setRgba(alpha, red, green, blue);
         result = this.frame;
      }

      return result;
   }

   public ColorTween() {
      this.frame = new Frame();
      this.kind = 8;
      this.duration = 0;
      this.startTime = 0;
      // A fresh colour keeps sample's in-place writes off the shared defaults.
      this.frame.color = new Color();
   }
}
