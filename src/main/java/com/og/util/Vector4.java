/*
 * Adds a w coordinate on top of the x, y and z of Vector3.
 */
package com.og.util;

public class Vector4 extends Vector3 {
   public float w;

   public Vector4(float x, float y, float z, float w) {
      super(x, y, z);
      this.w = w;
   }
}
