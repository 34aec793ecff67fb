/*
 * An axis-aligned rectangle stored by its edges; width and height are plain differences, so right
 * and bottom are expected to exceed left and top.
 */
package com.og.util;

public class Rect {
   public float bottom;
   public float right;
   public float top;
   public float left;

   public float getWidth() {
      return this.right - this.left;
   }

   public float getHeight() {
      return this.bottom - this.top;
   }

   public Rect copy() {
      return new Rect(this);
   }

   /**
    * Returns a fresh Rect through the copy constructor rather than calling Object.clone.
    */
   public Object clone() {
      return this.copy();
   }

   public Rect() {
      this.bottom = this.right = this.top = this.left = 0.0F;
   }

   public Rect(Rect other) {
      this.top = other.top;
      this.bottom = other.bottom;
      this.left = other.left;
      this.right = other.right;
   }

   public Rect(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }
}
