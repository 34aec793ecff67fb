/*
 * Draws lines, circles, filled quads and textured quads with OpenGL ES 1.x fixed-function calls
 * through the shared Game.gl handle, reached as a lazily created singleton. initGL sets the global
 * state the draw calls rely on: texturing on, premultiplied-alpha blending and an alpha test.
 * setViewport maps the design size onto the surface, and GameActivity calls both from its surface
 * callbacks. Each quad, line or texture draw reloads the identity matrix, unpacks its ARGB int
 * into the shared color field and issues one glDrawArrays. Exceptions are logged and swallowed, so
 * a failed draw only skips that shape.
 */
package com.engine.Kernel;

import android.opengl.GLU;

import com.og.util.Color;
import com.og.util.DebugLog;
import com.og.util.MathUtil;
import com.og.util.Rect;
import com.og.util.Utils;
import com.og.util.Vector2;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLRender{

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	protected static GLRender instance = null;
	/**
	 * Scratch color reused by every draw call to unpack the ARGB int argument, so its contents
	 * only hold for the call in progress.
	 */
	protected Color color;	

	public GLRender(){
		this.color = new Color();
	}

	public static GLRender getInstance(){
		if (instance != null){
			return instance;
		} else{
			instance = new GLRender();
			return instance;
		}
	}

	public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color){
		try{
			// Builds two triangles, (p1,p2,p3) and (p3,p2,p4), so p2 and p3 must be opposite
			// corners. drawDebugOverlay meets this by passing top-left, top-right, bottom-left,
			// bottom-right.
			float quad[] = { x1, y1, 0, x2, y2, 0, x3, y3, 0, x3, y3, 0, x2, y2, 0, x4, y4, 0 };
			this.color.setArgb(color);

			// Resets whichever matrix is current; setViewport leaves MODELVIEW current, so the
			// coordinates are in design units.
			Game.gl.glLoadIdentity();
			Game.gl.glDisable(GL10.GL_TEXTURE_2D);
			Game.gl.glColor4f(this.color.red, this.color.green, this.color.blue, this.color.alpha);
			// 关闭 纹理，使用顶点颜色着色
			Game.gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Utils.toFloatBuffer(quad));
			Game.gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);

			// Texturing is switched back on because initGL enables it once and the texture draws
			// never enable it themselves.
			Game.gl.glEnable(GL10.GL_TEXTURE_2D); 
			// 恢复
		}catch(Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	public void drawLine(float x1, float y1, float x2, float y2, float lineWidth, int color){
		try{
			float line[] = new float[] { x1, y1, 0, x2, y2, 0 };
			this.color.setArgb(color);

			Game.gl.glDisable(GL10.GL_TEXTURE_2D);
			//关闭纹理贴图，使用刚设置的颜色进行着色
			Game.gl.glLoadIdentity();
			Game.gl.glColor4f(this.color.red, this.color.green, this.color.blue, this.color.alpha);
			Game.gl.glLineWidth(lineWidth);
			Game.gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Utils.toFloatBuffer(line));
			// A two-vertex line strip draws exactly one segment.
			Game.gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);

			Game.gl.glEnable(GL10.GL_TEXTURE_2D); //恢复
		}catch(Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	public void drawCircle(float x, float y, float r, int segmentCount, float lineWidth, int color){
		try{
			float angle = 0.0f;
			// For example, 30 segments give 12-degree steps. With 0 segments the step is infinite
			// and the loop draws nothing.
			float angleStep = 360.0f / segmentCount;
			for (int i = 0; i < segmentCount; i++){
				GLRender renderer = Game.getRenderer();
				// Each segment joins the points at angle and angle+step. For r=10 at (0,0) with 4
				// segments, the path runs (10,0), (0,-10), (-10,0), (0,10) and back to (10,0),
				// give or take float rounding.
				float x1 = (float) Math.cos(MathUtil.toRadians(angle)) * r + x;
				float y1 = (float) -Math.sin(MathUtil.toRadians(angle)) * r + y;
				angle += angleStep;
				float x2 = (float) Math.cos(MathUtil.toRadians(angle)) * r + x;
				float y2 = (float) -Math.sin(MathUtil.toRadians(angle)) * r + y;

				// Each segment goes through drawLine, so texture and colour state are set and
				// restored once per segment.
				renderer.drawLine(x1, y1, x2, y2, lineWidth, color);
			}
		}catch (Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	/**
	 * The viewport covers the full surface in pixels, while the projection box spans the last two
	 * arguments; onSurfaceChanged passes the design size there, so design units stretch over the
	 * whole surface.
	 */
	public void setViewport(int width, int height, int screenWidth, int screenHeight){
		try{
			// Before onSurfaceCreated has stored Game.gl, this does nothing.
			if (Game.gl != null){
				Game.gl.glViewport(0, 0, width, height);
				Game.gl.glMatrixMode(GL10.GL_PROJECTION);
				Game.gl.glLoadIdentity();
				// gluLookAt multiplies into the projection matrix first, and glOrthof is then
				// combined with it, so both shape the final projection.
				GLU.gluLookAt(Game.gl, 0, 0, -1.0f, 0, 0, 0, 0, -1, -1);
				Game.gl.glOrthof(0, screenWidth, 0, screenHeight, -2000, 2000);
				Game.gl.glMatrixMode(GL10.GL_MODELVIEW); // 设置当前矩阵为模型视图矩阵
				Game.gl.glLoadIdentity();
				//GL_MODELVIEW 将对场景中的所有物体的位置和方位进行操作。
				//GL_TEXTURE 允许对纹理坐标进行操作
				//GL_COLOR   允许对颜色进行操作。将 RGB 颜色在 RGBA模式中转换，或者是在颜色索引模式中增加或减小索引
				//GL_PROJECTION  允许对观察空间的坐标进行操作。可以规定观察的视景体并对裁剪平面进行操作。
			}

		}catch(Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	public void drawTexture(TextureRegion textureRegion, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float angle, int color){
		if (textureRegion == null)
			return;
		try{
			this.color.setArgb(color);
			Game.gl.glLoadIdentity();
			// The transforms apply to vertices in reverse order: shift by -anchor, scale, rotate
			// by angle degrees about z, then move to (x,y). The anchor point therefore lands on
			// (x,y) and is the pivot; for example, anchor (16,16) centres a 32x32 region there.
			Game.gl.glTranslatef(x, y, 0);

			Game.gl.glRotatef(angle, 0, 0, 1);

			Game.gl.glScalef(scaleX, scaleY, 0);
			Game.gl.glTranslatef(-anchorX, -anchorY, 0);
			// Colour is premultiplied by alpha to match the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend
			// set in initGL. For example, 0x80FFFFFF gives about (0.5, 0.5, 0.5, 0.5).
			Game.gl.glColor4f(this.color.red * this.color.alpha, this.color.green * this.color.alpha, this.color.blue * this.color.alpha, this.color.alpha);
			// The region's prebuilt buffers must hold the six vertices that glDrawArrays reads.
			Game.gl.glVertexPointer(3, GL10.GL_FLOAT, 0, textureRegion.vertexBuffer);
			Game.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureRegion.texCoordBuffer);

			Game.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureRegion.getTexture().textureId);
			Game.gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
		}catch (Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	public void drawTextureRegion(TextureRegion textureRegion, Rect rect, float x, float y, float anchorX, float anchorY, float scaleX, float scaleY, float angle, int color){
		if (textureRegion == null)
			return;
		try{
			this.color.setArgb(color);
			Game.gl.glLoadIdentity();

			Game.gl.glTranslatef(x, y, 0);
			Game.gl.glRotatef(angle, 0, 0, 1);
			Game.gl.glScalef(scaleX, scaleY, 0);
			Game.gl.glTranslatef(-anchorX, -anchorY, 0);

			// rect selects a sub-area in the region's own pixel coordinates; for example, left 10
			// and right 42 give a width of 32.
			Vector2 contentSize = new Vector2(rect.right - rect.left, rect.bottom - rect.top);

			// Two triangles in local space, (0,h),(0,0),(w,h) and (w,h),(0,0),(w,0), laid out in
			// the same order as the texture coordinates below.
			float vertices[] = { 0, contentSize.y, 0, 0, 0, 0, contentSize.x, contentSize.y, 0, contentSize.x, contentSize.y, 0, 0, 0, 0, contentSize.x, 0, 0, };
			FloatBuffer vertexBuffer = Utils.toFloatBuffer(vertices);
			Texture texture = textureRegion.getTexture();
			// uvScale multiplies texture pixels into texture coordinates. For example, if
			// uvScale.x were 1/256, a region at x=64 with rect.left 10 would give leftX = 74/256.
			float leftX = texture.uvScale.x * (textureRegion.position.x + rect.left);
			float topY = texture.uvScale.y * (textureRegion.position.y + rect.top);
			float rightX = leftX + contentSize.x * texture.uvScale.x;
			float bottomY = topY + contentSize.y * texture.uvScale.y;

			// Each vertex with local y=h pairs with bottomY and each with y=0 pairs with topY, so
			// the sub-image keeps its orientation.
			float tA[] = { leftX, bottomY, leftX, topY, rightX, bottomY, rightX, bottomY, leftX, topY, rightX, topY, };
			FloatBuffer textureCoordinateBuffer = Utils.toFloatBuffer(tA);

			Game.gl.glColor4f(this.color.red * this.color.alpha, this.color.green * this.color.alpha, this.color.blue * this.color.alpha, this.color.alpha);
//			 绘图 取指定两点之间区域
			Game.gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			Game.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinateBuffer);

			Game.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureRegion.getTexture().textureId);
			Game.gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);

		}catch (Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}

	/**
	 * Sets the state the draw calls assume. Depth test and dithering are off, and the alpha test
	 * discards fragments whose alpha is not above 0.004, so transparent texels leave nothing
	 * behind.
	 */
	public void initGL(){
		try{
			if (Game.gl != null){
				Game.gl.glEnable(GL10.GL_TEXTURE_2D);
				Game.gl.glShadeModel(GL10.GL_SMOOTH);
				Game.gl.glClearColor(0, 0, 0, 1);
				Game.gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
				Game.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				Game.gl.glEnable(GL10.GL_BLEND);
				Game.gl.glDisable(GL10.GL_DEPTH_TEST);
				Game.gl.glDisable(GL10.GL_DITHER);
				Game.gl.glEnable(GL10.GL_ALPHA_TEST);
				Game.gl.glAlphaFunc(GL10.GL_GREATER, 0.004f);
			}
		}catch(Exception e){
			DebugLog.error("OGGLRender  throw new Exception");
		}
	}
}
