/*
 * Small maths helpers for angle conversion and texture-style sizing.
 */
package com.og.util;

public class MathUtil {
   public static float toRadians(float degrees) {
      return 0.017453292F * degrees;
   }
   /**
    * Doubles from 1 until the result reaches the value, e.g. 5.5 gives 8; values of 1 or less give
    * 1.
    */
   public static int nextPowerOfTwo(float value) {
      int result;
      for(result = 1; result < value; result <<= 1) {
         ;
      }

      return result;
   }
}
