/*
 * Stores a colour twice: as four float channels in 0..1, and as a packed int with alpha in the top
 * byte followed by red, green and blue. Each setter and constructor recomputes one form from the
 * other so the two stay in step, and copyFrom copies both.
 */
package com.og.util;

public class Color {
   public int argb;
   public float alpha;
   public float red;
   public float green;
   public float blue;

   public float getAlpha() {
      return this.alpha;
   }

   public void setAlpha(float alpha) {
      this.setRgba(alpha, this.red, this.green, this.blue);
   }

   public void setRgba(float alpha, float red, float green, float blue) {
      this.alpha = alpha;
      this.red = red;
      this.green = green;
      this.blue = blue;
      // Each channel is scaled to 0..255 and truncated, e.g. alpha 1 and red 0.5 give bytes 255
      // and 127; inputs must lie in 0..1 for each to fit one byte.
      this.argb = (((int)(255.0F * this.alpha) << 8 | (int)(255.0F * this.red)) << 8 | (int)(255.0F * this.green)) << 8 | (int)(255.0F * this.blue);
   }

   public void setAlpha(int alpha) {
      // This overload takes alpha in 0..255, e.g. 128 becomes about 0.502.
      this.setRgba((float)alpha / 255.0F, this.red, this.green, this.blue);
   }

   public void copyFrom(Color other) {
      this.argb = other.argb;
      this.alpha = other.alpha;
      this.red = other.red;
      this.green = other.green;
      this.blue = other.blue;
   }

   public float getRed() {
      return this.red;
   }

   public void setArgb(int argb) {
      this.argb = argb;
      // The shifts isolate each byte without sign extension, e.g. 0x80FF0000 gives alpha 128/255,
      // red 1, green 0 and blue 0.
      this.alpha = (float)( this.argb >>> 24)/ 255.0F;
      this.red = (float)(this.argb << 8 >>> 24) / 255.0F;
      this.green = (float)(this.argb << 16 >>> 24) / 255.0F;
      this.blue = (float)(this.argb << 24 >>> 24) / 255.0F;
   }

   public float getGreen() {
      return this.green;
   }

   public float getBlue() {
      return this.blue;
   }

   public String toString() {
      return "alpha:" + this.alpha + "   red:" + this.red + "   green:" + this.green + "   blue:" + this.blue + "     argb:" + this.argb;
   }

   public Color() {
      this.alpha = this.red = this.green = this.blue = 1.0F;
      // -1 has every bit set, which matches the opaque white of four 1.0 channels.
      this.argb = -1;
   }

   public Color(float alpha, float red, float green, float blue) {
      this.alpha = alpha;
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.argb = (((int)(255.0F * this.alpha) << 8 | (int)(255.0F * this.red)) << 8 | (int)(255.0F * this.green)) << 8 | (int)(255.0F * this.blue);
   }

   public Color(int argb) {
      this.argb = argb;
      this.alpha = (float)(this.argb >>> 24) / 255.0F;
      this.red = (float)(this.argb << 8 >>> 24) / 255.0F;
      this.green = (float)(this.argb << 16 >>> 24) / 255.0F;
      this.blue = (float)(this.argb << 24 >>> 24) / 255.0F;
   }

   public Color(int alpha, int red, int green, int blue) {
      this.alpha = (float)alpha / 255.0F;
      this.red = (float)red / 255.0F;
      this.green = (float)green / 255.0F;
      this.blue = (float)blue / 255.0F;
      // The int channels are packed as given, so each must be within 0..255 to stay in its own
      // byte.
      this.argb = ((alpha << 8 | red) << 8 | green) << 8 | blue;
   }
}
