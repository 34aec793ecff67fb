/*
 * Draws quads, lines, sprites and digit strings in a scene node's local space. Each point is
 * transformed through the node's worldMatrix, the requested colour is multiplied by the node's
 * worldState tint, and the world values go to the GLRender singleton. Sprite scale and rotation
 * are combined with worldState's scale and rotation in the same way. The point, color and digits
 * fields are scratch state overwritten by every call, so one Renderer should be driven from one
 * thread at a time and holds nothing between calls. Any exception during a draw is caught and
 * logged, so a failing draw is skipped rather than propagated.
 */
package com.engine.Kernel;

import android.graphics.RectF;

import com.og.util.Color;
import com.og.util.DebugLog;
import com.og.util.Rect;
import com.og.util.Vector2;

public class Renderer {
   /**
    * Node whose worldMatrix and worldState supply the transform, tint, scale and rotation for
    * every draw.
    */
   protected SceneNode scene;
   /**
    * Scratch point that receives the transformed draw position in the sprite, frame and digit
    * methods.
    */
   protected Vector2 point;
   /**
    * Scratch colour holding the tinted result; its argb is the value passed on to GLRender.
    */
   protected Color color;
   /**
    * Decimal digits of the number being drawn, least significant first. Ten slots fit every
    * non-negative int, since 2147483647 has ten digits.
    */
   protected int[] digits;
   /**
    * Count of valid entries in digits for the value currently being drawn.
    */
   protected int digitCount;

   public Renderer(SceneNode scene) {
      this.scene = scene;
      this.point = new Vector2();
      this.color = new Color();
      this.digits = new int[10];
      this.digitCount = 0;
   }

   /**
    * Transforms all four corners to world space, tints argb and forwards the quad. Corners keep
    * the caller's order; drawRect passes top-left, top-right, bottom-left, bottom-right.
    */
   public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int argb) {
      try {
         // Fresh vectors are used instead of the shared point because all four positions must
         // survive until the final call.
         Vector2 p1 = new Vector2(x1, y1);
         Vector2 p2 = new Vector2(x2, y2);
         Vector2 p3 = new Vector2(x3, y3);
         Vector2 p4 = new Vector2(x4, y4);
         // The result is written back into the same vector that held the input.
         this.scene.worldMatrix.transform(this.scene.worldMatrix, p1, p1);
         this.scene.worldMatrix.transform(this.scene.worldMatrix, p2, p2);
         this.scene.worldMatrix.transform(this.scene.worldMatrix, p3, p3);
         this.scene.worldMatrix.transform(this.scene.worldMatrix, p4, p4);
         // Each channel becomes the product of the requested and tint channels. For example, alpha
         // 1.0 under tint alpha 0.5 draws at 0.5, and an all-ones tint leaves the colour
         // unchanged.
         Color tint = this.scene.worldState.color;
         this.color.setArgb(argb);
         Color target = this.color;
         float alpha = this.color.alpha;
         float tintAlpha = tint.alpha;
         float red = this.color.red;
         red *= tint.red;
         float green = this.color.green;
         green *= tint.green;
         float blue = this.color.blue;
         blue *= tint.blue;
         target.setRgba(alpha * tintAlpha, red, green, blue);
         Game.getRenderer().drawQuad(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y, this.color.argb);
      } catch (Exception e) {
         DebugLog.error("Graphics  throw new Exception");
      }
   }

   /**
    * Tints like drawQuad, but starts from a Color object; lineColor itself is left untouched and
    * only the scratch color changes.
    */
   public void drawLine(float x1, float y1, float x2, float y2, float width, Color lineColor) {
      try {
         Vector2 start = new Vector2(x1, y1);
         Vector2 end = new Vector2(x2, y2);
         this.scene.worldMatrix.transform(this.scene.worldMatrix, start, start);
         this.scene.worldMatrix.transform(this.scene.worldMatrix, end, end);
         Color tint = this.scene.worldState.color;
         Color target = this.color;
         float alpha = lineColor.alpha;
         float tintAlpha = tint.alpha;
         float red = lineColor.red;
         red *= tint.red;
         float green = lineColor.green;
         green *= tint.green;
         float blue = lineColor.blue;
         blue *= tint.blue;
         target.setRgba(alpha * tintAlpha, red, green, blue);
         // The line width is passed as given, without the node's world scale applied.
         Game.getRenderer().drawLine(start.x, start.y, end.x, end.y, width, this.color.argb);
      } catch (Exception e) {
         DebugLog.error("Graphics  throw new Exception");
      }
   }

   /**
    * Outlines rect with four one-unit lines, each in a new Color built from -65536. Nothing is
    * drawn if any edge coordinate is negative, so a rectangle reaching left of or above the origin
    * is skipped entirely.
    */
   public void drawRectBorder(RectF rect) {
      try {
         float left = rect.left;
         float top = rect.top;
         float right = rect.right;
         float bottom = rect.bottom;
         if(!(left < 0.0F) && !(top < 0.0F) && !(right < 0.0F) && !(bottom < 0.0F)) {
            this.drawLine(left, top, right, top, 1.0F, new Color(-65536));
            this.drawLine(right, top, right, bottom, 1.0F, new Color(-65536));
            this.drawLine(left, top, left, bottom, 1.0F, new Color(-65536));
            this.drawLine(left, bottom, right, bottom, 1.0F, new Color(-65536));
         }
      } catch (Exception e) {
         DebugLog.error("Graphics  throw new Exception");
      }
   }

   /**
    * Fills rect through drawQuad under the same rule: any negative coordinate skips the draw.
    */
   public void drawRect(RectF rect, int argb) {
      try {
         float left = rect.left;
         float top = rect.top;
         float right = rect.right;
         float bottom = rect.bottom;
         if(!(left < 0.0F) && !(top < 0.0F) && !(right < 0.0F) && !(bottom < 0.0F)) {
            this.drawQuad(left, top, right, top, left, bottom, right, bottom, argb);
         }
      } catch (Exception e) {
         DebugLog.error("Graphics  throw new Exception");
      }
   }

   /**
    * Draws the region with zero anchor, unit scale, no rotation and argb -1, which has every ARGB
    * bit set.
    */
   public void drawSprite(TextureRegion region, float x, float y) {
      this.drawSpriteEx(region, x, y, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1);
   }

   /**
    * anchorX and anchorY go to GLRender as given, in the region's pixel units. This differs from
    * drawSpriteScaled, where they are fractions of the region size. A null region draws nothing.
    */
   public void drawSpriteEx(TextureRegion region, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int argb) {
      if(region != null) {
         try {
            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            // World scale is a product: for example, scaleX 2 under a node scale of 0.5 draws at
            // 1.
            float worldScaleX = scaleX * this.scene.worldState.scale.x;
            float worldScaleY = scaleY * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(argb);
            Color target = this.color;
            float alpha = this.color.alpha;
            float tintAlpha = tint.alpha;
            float red = this.color.red;
            red *= tint.red;
            float green = this.color.green;
            green *= tint.green;
            float blue = this.color.blue;
            blue *= tint.blue;
            target.setRgba(alpha * tintAlpha, red, green, blue);
            // Rotation is additive: the node's worldState rotation is added to the caller's
            // rotation.
            Game.getRenderer().drawTexture(region, this.point.x, this.point.y, anchorX, anchorY, worldScaleX, worldScaleY, rotation + this.scene.worldState.rotation, this.color.argb);
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Draws a non-negative integer using glyphs from the atlas that owns digitsImage. The image is
    * treated as ten equal cells, so each glyph is width / 10 wide. Digit d uses atlas frame d + 1,
    * which matches addGrid's numbering when the grid was cut right after the atlas's first frame.
    * A negative value, a null image or an image without an atlas draws nothing.
    */
   public void drawDigits(TextureRegion digitsImage, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int value, float spacing, int argb) {
      if(value >= 0 && digitsImage != null) {
         try {
            TextureAtlas atlas = digitsImage.getAtlas();
            if(atlas == null) {
               return;
            }

            float digitWidth = digitsImage.getWidth() / 10.0F;
            this.digitCount = 0;

            // A do-while, so that value 0 still yields one digit. For 305 the buffer becomes 5, 0,
            // 3 with digitCount 3.
            do {
               this.digits[this.digitCount] = value % 10;
               value /= 10;
               ++this.digitCount;
            } while(value != 0);

            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = scaleX * this.scene.worldState.scale.x;
            float worldScaleY = scaleY * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(argb);
            Color target = this.color;
            float alpha = this.color.alpha;
            float tintAlpha = tint.alpha;
            float red = this.color.red;
            red *= tint.red;
            float green = this.color.green;
            green *= tint.green;
            float blue = this.color.blue;
            blue *= tint.blue;
            target.setRgba(alpha * tintAlpha, red, green, blue);
            int index = 0;

            // digits are drawn from the most significant one
            while(index < this.digitCount) {
               // Reading backwards: for 305, index 0, 1 and 2 fetch 3, 0 and 5.
               int digit = this.digits[this.digitCount - 1 - index];
               TextureRegion frame = atlas.getFrame(digit + 1);
               // totalWidth counts spacing only between glyphs, and anchorX selects a point along
               // it. With digitWidth 12, spacing 2, anchorX 0.5 and three digits, totalWidth is
               // 40, anchoredWidth is 20, and offsetX is 20, 6 and -8 for the three glyphs.
               float totalWidth = this.digitCount * (digitWidth + spacing) - spacing;
               float anchoredWidth = totalWidth * anchorX;
               float offset = index * (digitWidth + spacing);
               float offsetX = anchoredWidth - offset;
               float offsetY = digitsImage.getHeight() * anchorY;
               float worldRotation = rotation + this.scene.worldState.rotation;
               // Every glyph uses the same transformed point; only the anchor passed to GLRender
               // differs between glyphs.
               Game.getRenderer().drawTexture(frame, this.point.x, this.point.y, offsetX, offsetY, worldScaleX, worldScaleY, worldRotation, this.color.argb);
               ++index;
            }
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Draws label, then the value's digits, with fixed settings. The colour is argb -1 times the
    * tint, only the node's scale and rotation apply, the spacing is one unit, and the vertical
    * anchor sits at half the digit image height. The zero-weighted terms keep every horizontal
    * anchor relative to 0.
    */
   public void drawLabelAndValue(TextureRegion digitsImage, TextureRegion label, float x, float y, int value, float shiftX, float shiftY) {
      if(value >= 0 && digitsImage != null && label != null) {
         try {
            TextureAtlas atlas = digitsImage.getAtlas();
            if(atlas == null) {
               return;
            }

            float digitWidth = digitsImage.getWidth() / 10.0F;
            this.digitCount = 0;

            do {
               this.digits[this.digitCount] = value % 10;
               value /= 10;
               ++this.digitCount;
            } while(value != 0);

            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = 1.0F * this.scene.worldState.scale.x;
            float worldScaleY = 1.0F * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(-1);
            // Same channel-by-channel tint as the other methods, applied in a single call.
            this.color.setRgba(this.color.alpha * tint.alpha, this.color.red * tint.red, this.color.green * tint.green, this.color.blue * tint.blue);
            float totalWidth = this.digitCount * (digitWidth + 1.0F) - 1.0F;
            float anchoredWidth = totalWidth * 0.0F;
            float labelOffset = 0.0F * (digitWidth + 1.0F);
            float labelAnchorY = digitsImage.getHeight() * 0.5F;
            // The label occupies slot 0 with horizontal anchor 0.
            Game.getRenderer().drawTexture(label, this.point.x, this.point.y, anchoredWidth - labelOffset, labelAnchorY, worldScaleX, worldScaleY, this.scene.worldState.rotation + 0.0F, this.color.argb);
            int index = 0;

            while(index < this.digitCount) {
               int digit = this.digits[this.digitCount - 1 - index];
               TextureRegion frame = atlas.getFrame(digit + 1);
               float digitsWidth = this.digitCount * (digitWidth + 1.0F) - 1.0F;
               float anchoredDigits = digitsWidth * 0.0F;
               // index + 1 places the first digit in the slot after the label. With digitWidth 12
               // the anchors are -13, -26 and so on.
               float offset = (index + 1) * (digitWidth + 1.0F);
               float offsetX = anchoredDigits - offset;
               float offsetY = digitsImage.getHeight() * 0.5F;
               float worldRotation = this.scene.worldState.rotation + 0.0F;
               // shiftX and shiftY are doubled and added after the world transform, so they move
               // only the digits, in world units, independent of the node's matrix.
               float drawX = this.point.x + shiftX * 2.0F;
               float drawY = this.point.y + shiftY * 2.0F;
               Game.getRenderer().drawTexture(frame, drawX, drawY, offsetX, offsetY, worldScaleX, worldScaleY, worldRotation, this.color.argb);
               ++index;
            }
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Draws first, a separator and second as one run sharing the slot pitch digitWidth + 1. first
    * fills slots 0 to n-1, the separator takes slot n, and second's digits start at slot n+1,
    * where n is first's digit count. For 12 and 5, the slots 0 to 3 hold 1, 2, the separator and
    * 5. The separator is drawn at the point shifted by gap and second by 2 * gap, in world units.
    * A negative value or a null image draws nothing.
    */
   public void drawTwoValues(TextureRegion digitsImage, TextureRegion separator, float x, float y, int first, int second, float gap) {
      if(first >= 0 && second >= 0 && digitsImage != null && separator != null) {
         try {
            TextureAtlas atlas = digitsImage.getAtlas();
            if(atlas == null) {
               return;
            }

            float digitWidth = digitsImage.getWidth() / 10.0F;
            this.digitCount = 0;

            do {
               this.digits[this.digitCount] = first % 10;
               first /= 10;
               ++this.digitCount;
            } while(first != 0);

            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = 1.0F * this.scene.worldState.scale.x;
            float worldScaleY = 1.0F * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(-1);
            this.color.setRgba(this.color.alpha * tint.alpha, this.color.red * tint.red, this.color.green * tint.green, this.color.blue * tint.blue);
            int index = 0;

            while(index < this.digitCount) {
               int digit = this.digits[this.digitCount - 1 - index];
               TextureRegion frame = atlas.getFrame(digit + 1);
               float totalWidth = this.digitCount * (digitWidth + 1.0F) - 1.0F;
               float anchoredWidth = totalWidth * 0.0F;
               float offset = index * (digitWidth + 1.0F);
               float offsetX = anchoredWidth - offset;
               float offsetY = digitsImage.getHeight() * 0.5F;
               float worldRotation = this.scene.worldState.rotation + 0.0F;
               Game.getRenderer().drawTexture(frame, this.point.x, this.point.y, offsetX, offsetY, worldScaleX, worldScaleY, worldRotation, this.color.argb);
               ++index;
            }

            // first's digit count is saved before the buffer is refilled with second's digits.
            int firstCount = this.digitCount;
            float firstWidth = this.digitCount * (digitWidth + 1.0F) - 1.0F;
            float anchoredFirst = firstWidth * 0.0F;
            float separatorOffset = firstCount * (digitWidth + 1.0F);
            float separatorX = anchoredFirst - separatorOffset;
            float separatorY = digitsImage.getHeight() * 0.5F;
            float sceneRotation = this.scene.worldState.rotation;
            Game.getRenderer().drawTexture(separator, this.point.x + gap, this.point.y, separatorX, separatorY, worldScaleX, worldScaleY, 0.0F + sceneRotation, this.color.argb);
            this.digitCount = 0;

            do {
               this.digits[this.digitCount] = second % 10;
               second /= 10;
               ++this.digitCount;
            } while(second != 0);

            int secondIndex = 0;

            while(secondIndex < this.digitCount) {
               int digit = this.digits[this.digitCount - 1 - secondIndex];
               TextureRegion frame = atlas.getFrame(digit + 1);
               float totalWidth = this.digitCount * (digitWidth + 1.0F) - 1.0F;
               float anchoredWidth = totalWidth * 0.0F;
               // The slot index continues past first's digits and the separator.
               float offset = (firstCount + 1 + secondIndex) * (digitWidth + 1.0F);
               float offsetX = anchoredWidth - offset;
               float offsetY = digitsImage.getHeight() * 0.5F;
               float worldRotation = this.scene.worldState.rotation + 0.0F;
               float drawX = this.point.x + gap * 2.0F;
               float drawY = this.point.y;
               Game.getRenderer().drawTexture(frame, drawX, drawY, offsetX, offsetY, worldScaleX, worldScaleY, worldRotation, this.color.argb);
               ++secondIndex;
            }
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Draws the frame part of region through GLRender.drawTextureRegion with absolute anchors.
    * drawFrameScaled differs only in taking anchors as fractions of the frame's size.
    */
   public void drawFrame(TextureRegion region, Rect frame, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int argb) {
      if(region != null) {
         try {
            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = scaleX * this.scene.worldState.scale.x;
            float worldScaleY = scaleY * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(argb);
            Color target = this.color;
            float alpha = this.color.alpha;
            float tintAlpha = tint.alpha;
            float red = this.color.red;
            red *= tint.red;
            float green = this.color.green;
            green *= tint.green;
            float blue = this.color.blue;
            blue *= tint.blue;
            target.setRgba(alpha * tintAlpha, red, green, blue);
            Game.getRenderer().drawTextureRegion(region, frame, this.point.x, this.point.y, anchorX, anchorY, worldScaleX, worldScaleY, rotation + this.scene.worldState.rotation, this.color.argb);
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Converts fractional anchors to pixels: anchors 0.5 and 1.0 on a 64 x 32 region pass 32 and
    * 32.
    */
   public void drawSpriteScaled(TextureRegion region, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int argb) {
      if(region != null) {
         try {
            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = scaleX * this.scene.worldState.scale.x;
            float worldScaleY = scaleY * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(argb);
            Color target = this.color;
            float alpha = this.color.alpha;
            float tintAlpha = tint.alpha;
            float red = this.color.red;
            red *= tint.red;
            float green = this.color.green;
            green *= tint.green;
            float blue = this.color.blue;
            blue *= tint.blue;
            target.setRgba(alpha * tintAlpha, red, green, blue);
            Game.getRenderer().drawTexture(region, this.point.x, this.point.y, region.getWidth() * anchorX, region.getHeight() * anchorY, worldScaleX, worldScaleY, rotation + this.scene.worldState.rotation, this.color.argb);
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Example: on a 40 x 20 frame, anchors 0.5 and 0.5 become 20 and 10.
    */
   public void drawFrameScaled(TextureRegion region, Rect frame, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int argb) {
      if(region != null) {
         try {
            this.point.x = x;
            this.point.y = y;
            this.scene.worldMatrix.transform(this.scene.worldMatrix, this.point, this.point);
            float worldScaleX = scaleX * this.scene.worldState.scale.x;
            float worldScaleY = scaleY * this.scene.worldState.scale.y;
            Color tint = this.scene.worldState.color;
            this.color.setArgb(argb);
            Color target = this.color;
            float alpha = this.color.alpha;
            float tintAlpha = tint.alpha;
            float red = this.color.red;
            red *= tint.red;
            float green = this.color.green;
            green *= tint.green;
            float blue = this.color.blue;
            blue *= tint.blue;
            target.setRgba(alpha * tintAlpha, red, green, blue);
            Game.getRenderer().drawTextureRegion(region, frame, this.point.x, this.point.y, anchorX * frame.getWidth(), anchorY * frame.getHeight(), worldScaleX, worldScaleY, rotation + this.scene.worldState.rotation, this.color.argb);
         } catch (Exception e) {
            DebugLog.error("Graphics  throw new Exception");
         }
      }

   }

   /**
    * Looks the region up through Game.getSpriteByName and draws it with fractional anchors; an
    * unknown name, giving a null region, draws nothing.
    */
   public void drawNamedSprite(String name, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int argb) {
      TextureRegion region = Game.getSpriteByName(name);
      if(region != null) {
         this.drawSpriteScaled(region, x, y, anchorX, anchorY, scaleX, scaleY, rotation, argb);
      }

   }

   /**
    * Same lookup as drawNamedSprite, then drawDigits with pixel anchors and explicit spacing.
    */
   public void drawNamedDigits(String name, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float rotation, int value, float spacing, int argb) {
      TextureRegion region = Game.getSpriteByName(name);
      if(region != null) {
         this.drawDigits(region, x, y, anchorX, anchorY, scaleX, scaleY, rotation, value, spacing, argb);
      }

   }
}
