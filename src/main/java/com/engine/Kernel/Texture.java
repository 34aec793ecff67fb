package com.engine.Kernel;

import android.graphics.Bitmap;

import com.og.util.MathUtil;
import com.og.util.Vector2;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture of power-of-two size; uvScale turns pixels into texture coordinates.
 */
public class Texture {
	public int textureId;
	public Vector2 uvScale = new Vector2();

	/** An empty texture of the given size, filled later through updateRegion. */
	public Texture(Vector2 size) {
		int[] ids = new int[1];
		Game.gl.glGenTextures(1, IntBuffer.wrap(ids));
		this.textureId = ids[0];
		this.uvScale.x = 1.0f / size.x;
		this.uvScale.y = 1.0f / size.y;
		Game.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
		Game.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		Game.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		Game.gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, (int) size.x, (int) size.y, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
	}

	public Texture(Bitmap bitmap) {
		this(new Vector2(MathUtil.nextPowerOfTwo(bitmap.getWidth()), MathUtil.nextPowerOfTwo(bitmap.getHeight())));
		updateRegion(bitmap, 0, 0);
	}

	public void updateRegion(Bitmap bitmap, int x, int y) {
		ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
		bitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		Game.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
		Game.gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap.getWidth(), bitmap.getHeight(),
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}
}
