/*
 * Adds a z coordinate; x and y go through the Vector2 constructor.
 */
package com.og.util;

public class Vector3 extends Vector2 {
   public float z;
   public Vector3(float x, float y, float z) {
      super(x, y);
      this.z = z;
   }
}
