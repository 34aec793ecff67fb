/*
 * Keeps the frames cut from one GL texture, indexed both by name in a map and by insertion order
 * in a vector, so a frame can be fetched either way. The constructor's frame starts as index 0,
 * and addGrid appends cells after it. This ordering is what lets Renderer's digit drawing map
 * digit d to getFrame(d + 1).
 */
package com.engine.Kernel;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Vector;

import com.og.util.DebugLog;
import com.og.util.Vector4;

public class TextureAtlas {
   protected HashMap map = new HashMap(50);
   protected Vector vector = new Vector(50);
   protected Texture texture;
   protected String sourceName;
   protected String firstName;

   public TextureAtlas(String firstName, String sourceName, Texture texture, float x, float y, float width, float height) {
      this.texture = texture;
      this.sourceName = sourceName;
      this.firstName = firstName;
      // texture is assigned before addFrame because TextureRegion's constructor reads uvScale from
      // atlas.getTexture().
      this.addFrame(firstName, x, y, width, height);
   }

   /**
    * An out-of-range index, including a negative one, logs a warning and returns null instead of
    * throwing.
    */
   public TextureRegion getFrame(int index) {
      if(index < this.vector.size() && index >= 0) {
         return (TextureRegion)this.vector.get(index);
      } else {
         DebugLog.warn("Not found id = " + index + " of Image!!!!");
         return null;
      }
   }

   /**
    * An unknown name returns null without any warning.
    */
   public TextureRegion findFrame(String name) {
      if(!this.map.containsKey(name)) {
         return null;
      } else {
         TextureRegion region = (TextureRegion)this.map.get(name);
         if(region == null) {
            DebugLog.warn("Not found name = " + name + " of Image!!!!");
            return null;
         } else {
            return region;
         }
      }
   }

   /**
    * A duplicate name is rejected with a warning and null, leaving the existing frame in place, so
    * map and vector keep one entry per name.
    */
   public TextureRegion addFrame(String name, float x, float y, float width, float height) {
      if(!this.map.containsKey(name)) {
         TextureRegion region = new TextureRegion(name, new Vector4(x, y, width, height), this);
         this.map.put(name, region);
         this.vector.add(region);
         return region;
      } else {
         DebugLog.warn("Create Failed, name=" + name + " already exist!!!!");
         return null;
      }
   }

   /**
    * Deletes the GL texture through Game.gl, so gl must be set and an OpenGL ES context must be
    * current on the calling thread. texture is null afterwards.
    */
   public void dispose() {
      this.map.clear();
      int[] textureIds = new int[]{this.texture.textureId};
      Game.gl.glDeleteTextures(1, IntBuffer.wrap(textureIds));
      this.texture = null;
   }

   /**
    * Splits the constructor's frame, from its own corner, into rows x columns cells named prefix
    * plus a row-major index.
    * Cells are appended, so with only the constructor frame present, cell i lands at index i + 1.
    * For example, 1 x 10 over a 120-wide frame gives prefix0..prefix9, each 12 wide.
    */
   public void addGrid(String prefix, int rows, int columns) {
      // Requires the constructor's frame to still exist; if it was removed, base is null and the
      // loop throws. Rerunning with the same prefix adds nothing, since addFrame rejects the
      // duplicate names.
      TextureRegion base = this.findFrame(this.firstName);

      for(int row = 0; row < rows; ++row) {
         for(int column = 0; column < columns; ++column) {
            int index = row * columns + column;
            String name = prefix + index;
            float x = base.position.x + column * (base.getWidth() / columns);
            float y = base.position.y + row * (base.getHeight() / rows);
            float width = base.getWidth() / columns;
            float height = base.getHeight() / rows;
            this.addFrame(name, x, y, width, height);
         }
      }

   }

   public Texture getTexture() {
      return this.texture;
   }

   /**
    * Names are unique, so at most one list entry matches. Removing it shifts every later frame
    * down one position, which changes what getFrame returns for those indices.
    */
   public void removeFrame(String name) {
      if(this.map.containsKey(name)) {
         this.map.remove(name);
      }

      for(int index = 0; index < this.vector.size(); ++index) {
         TextureRegion region = (TextureRegion)this.vector.get(index);
         if(region.getName().equals(name)) {
            this.vector.remove(index);
            return;
         }
      }

   }
}
