/*
 * One animation pose that tweens write and ActionPlayer reads; getInstance lazily creates a shared
 * fallback.
 */
package com.og.action;

import com.engine.Kernel.DefaultValues;
import com.og.util.Color;
import com.og.util.Vector2;

public class Frame {
   protected static Frame instance = null;
   public Color color;
   public Vector2 translation;
   public Vector2 scale;
   public Vector2 skew;
   public float rotation;

   public static Frame getInstance() {
      if(instance == null) {
         instance = new Frame();
      }

      return instance;
   }

   public void reset() {
      // The fields point at the DefaultValues objects themselves, not at copies, so a reset frame
      // must not be changed in place.
      this.color = DefaultValues.WHITE;
      this.translation = DefaultValues.ZERO;
      this.scale = DefaultValues.ONE;
      this.skew = DefaultValues.ORIGIN;
      this.rotation = 0.0F;
   }

   public Frame() {
      this.reset();
   }
}
