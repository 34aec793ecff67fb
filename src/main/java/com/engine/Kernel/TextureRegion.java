/*
 * Describes one rectangle of an atlas texture and prebuilds its draw buffers. The vertex buffer
 * holds a six-vertex quad, two triangles sharing the diagonal from 0,0 to width,height, in local
 * pixel units, and the texture-coordinate buffer holds the matching UVs.
 */
package com.engine.Kernel;

import java.nio.FloatBuffer;

import com.og.util.Utils;
import com.og.util.Vector2;
import com.og.util.Vector4;

public class TextureRegion {
   protected String name;
   public Vector2 position;
   protected Vector2 size;
   public FloatBuffer vertexBuffer;
   public Texture texture;
   public FloatBuffer texCoordBuffer;
   protected TextureAtlas atlas;

   public TextureRegion(String name, Vector4 bounds, TextureAtlas atlas) {
      float left = bounds.x;
      float top = bounds.y;
      float width = bounds.z;
      float height = bounds.w;
      this.name = name;
      this.position = new Vector2(left, top);
      this.size = new Vector2(width, height);
      // Each vertex is x, y, z; vertices with y = height pair with v2 and those with y = 0 pair
      // with v1 below.
      float[] vertices = new float[]{0.0F, height, 0.0F, 0.0F, 0.0F, 0.0F, width, height, 0.0F, width, height, 0.0F, 0.0F, 0.0F, 0.0F, width, 0.0F, 0.0F};
      this.vertexBuffer = Utils.toFloatBuffer(vertices);
      this.texture = atlas.getTexture();
      // UVs are the pixel bounds times the texture's uvScale. For example, left 12 and width 12
      // with uvScale.x 1/128 give u1 0.09375 and u2 0.1875.
      float u1 = left * this.texture.uvScale.x;
      float v1 = top * this.texture.uvScale.y;
      float u2 = width * this.texture.uvScale.x + u1;
      float v2 = height * this.texture.uvScale.y + v1;
      float[] texCoords = new float[]{u1, v2, u1, v1, u2, v2, u2, v2, u1, v1, u2, v1};
      this.texCoordBuffer = Utils.toFloatBuffer(texCoords);
      this.atlas = atlas;
   }

   public String getName() {
      return this.name;
   }

   public Texture getTexture() {
      return this.texture;
   }

   public TextureAtlas getAtlas() {
      return this.atlas;
   }

   public float getWidth() {
      return this.size.x;
   }

   public float getHeight() {
      return this.size.y;
   }
}
