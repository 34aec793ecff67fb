/*
 * Static helpers for parsing loosely typed values, random numbers, angles, float comparison,
 * calendar queries, native float buffers, and lookups against the game's windows and touch points.
 * parseInt, parseLong, parseFloat and toBoolean share one pattern: null or an empty string gives
 * the zero value, and anything else goes to the standard parser, which throws on malformed text.
 */
package com.og.util;

import android.graphics.PointF;

import com.engine.Kernel.Game;
import com.engine.Kernel.SceneNode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Calendar;
import java.util.Random;

public class Utils {
   /**
    * This is the float machine epsilon, 2 to the power -23.
    */
   public static float epsilon = 1.1920929E-7F;
   static Random random = new Random();
   protected static float[] scratchXY = new float[2];
   protected static PointF scratchPoint = null;
   protected static long lastTime = 0L;
   protected static boolean started = false;

   public static double toRadians(float degrees) {
      return MathUtil.toRadians(degrees);
   }

   public static float angleDegrees(float ax, float ay, float bx, float by) {
      // atan2 takes the x difference first, so the angle is measured from the y axis, e.g. a at
      // (1,0) and b at the origin give -90.
      return -(float)((float)Math.atan2(ax - bx, ay - by) * 180.0F / 3.1415926);
   }

   /**
    * The result is inclusive and the bounds may come in either order, e.g. (3, 5) gives 3, 4 or 5.
    */
   public static int randomInt(int min, int max) {
      int range;
      if(min > max) {
         range = min - max;
      } else {
         range = max - min;
      }

      int value = Math.abs(random.nextInt());
      return value % (range + 1) + Math.min(min, max);
   }


   public static int parseInt(Object value) {
      int result = 0;
      if(value != null) {
         String text = toSafeString(value);
         if(!text.equals("")) {
            result = Integer.parseInt(text);
         }
      }

      return result;
   }

   public static long absDifference(long first, long second) {
      return Math.abs(first - second);
   }

   // Each vector holds the inclusive range for one channel; alpha is always opaque
   public static Color colorFromRgb(Vector2 redRange, Vector2 greenRange, Vector2 blueRange) {
      // Each bound is truncated to int before the draw.
      int red = randomInt((int)redRange.x, (int)redRange.y);
      int green = randomInt((int)greenRange.x, (int)greenRange.y);
      int blue = randomInt((int)blueRange.x, (int)blueRange.y);
      return new Color(255, red, green, blue);
   }

   public static ObjectList splitDuration(long millis) {
      // E.g. 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, each as a boxed Long.
      long days = millis / 86400000L;
      long hours = millis % 86400000L / 3600000L;
      long minutes = millis % 3600000L / 60000L;
      long seconds = millis % 60000L / 1000L;
      return new ObjectList(days, hours, minutes, seconds);
   }

   public static String intToString(int value) {
      return String.valueOf(value);
   }

   public static FloatBuffer toFloatBuffer(float[] values) {
      // Uses four bytes per float, direct and in native byte order, which native graphics calls
      // need; the position is rewound so readers start at the first value.
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
      byteBuffer.order(ByteOrder.nativeOrder());
      FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
      floatBuffer.put(values);
      ((Buffer) floatBuffer).position(0);
      return floatBuffer;
   }

   public static Calendar calendar() {
      return Calendar.getInstance();
   }


   public static boolean nearlyEqual(float first, float second) {
      // Uses a fixed strict tolerance of 0.001, whereas withinTolerance takes the tolerance and
      // includes it.
      return Math.abs(first - second) < 0.001F;
   }

   public static boolean withinTolerance(float first, float second, float tolerance) {
      return Math.abs(first - second) <= tolerance;
   }

   public static boolean isPointInNode(String name, float x, float y) {
      boolean result = false;
      // An empty name skips the lookup and gives false.
      if(!name.equals("")) {
         SceneNode node = Game.getWindowByName(name);
         if(node != null && node.getBounds().contains(x, y)) {
            result = true;
         }
      }

      return result;
   }

   /**
    * The order does not matter, e.g. 1500 and 4000 give 2.5 seconds.
    */
   public static float elapsedSeconds(long first, long second) {
      return (float)absDifference(first, second) / 1000.0F;
   }

   public static int currentYear() {
      return calendar().get(Calendar.YEAR);
   }

   public static int roundToInt(float value) {
      // Adds 0.5 and then truncates toward zero, so 2.5 gives 3 but -2.5 gives -2.
      return (int)(0.5F + value);
   }

   public static long dateOffsetMillis(int days) {
      Calendar calendar = calendar();
      long millis;
      if(days == 0) {
         millis = calendar.getTimeInMillis();
      } else {
         // Field 5 is Calendar.DATE, so the offset counts calendar days from now, e.g. -1 gives
         // this time yesterday.
         calendar.add(5, days);
         millis = calendar.getTimeInMillis();
      }

      return millis;
   }

   public static long parseLong(Object value) {
      long result = 0L;
      if(value != null) {
         String text = toSafeString(value);
         if(!text.equals("")) {
            result = Long.parseLong(text);
         }
      }

      return result;
   }

   public static int dayOfYear() {
      return calendar().get(Calendar.DAY_OF_YEAR);
   }

   public static String toSafeString(Object value) {
      String result;
      if(value == null) {
         result = "";
      } else {
         result = value.toString();
         if(result.equals("")) {
            result = "";
         }
      }

      return result;
   }

   public static float parseFloat(Object value) {
      float result = 0.0F;
      if(value != null) {
         String text = toSafeString(value);
         if(!text.equals("")) {
            // The text is parsed as a double and then narrowed to float.
            result = (float)Double.parseDouble(text);
         }
      }

      return result;
   }


   public static int countActive() {
      TouchPoint[] screens = Game.getTouchPoints();
      int count = 0;

      for(int i = 0; i < screens.length; ++i) {
         // Touch points in state 3 are not counted; every other state counts as active.
         if(screens[i].state != 3) {
            ++count;
         }
      }

      return count;
   }

   public static boolean toBoolean(Object value) {
      boolean result = false;
      if(value != null) {
         String text = toSafeString(value);
         if(!text.equals("")) {
            // Boolean.valueOf is true only for "true", in any letter case.
            result = Boolean.valueOf(text).booleanValue();
         }
      }

      return result;
   }


}
