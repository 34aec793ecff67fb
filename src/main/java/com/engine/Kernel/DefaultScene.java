/*
 * Scene node that only places itself, using the given position, size and scale factors, and leaves
 * every lifecycle, drawing and event callback empty. It can fill a scene slot without doing any
 * per-frame work or handling input.
 */
package com.engine.Kernel;

import android.view.KeyEvent;

public class DefaultScene extends SceneNode {
   /**
    * The node is positioned first, then sized, and then scaleBy is applied with the two factors.
    */
   public DefaultScene(float x, float y, float width, float height, float scaleX, float scaleY) {
      this.setPosition(x, y);
      this.setSize(width, height);
      this.scaleBy(scaleX, scaleY);
   }

   @Override
   public void onFrame(int frame) {
   }

   @Override
   public void onLogic() {
   }

   @Override
   public void onDraw(Renderer renderer) {
   }

   @Override
   public void onDrawEnd(Renderer renderer) {
   }

   @Override
   public void onReset(int value) {
   }

   @Override
   public void onStateChange(int state) {
   }

   /**
    * Every touch and key callback here returns false and has no side effect.
    */
   @Override
   public boolean onTouchDown(int pointerId, float x, float y) {
      return false;
   }

   @Override
   public boolean onTouchMove(int pointerId, float x, float y) {
      return false;
   }

   @Override
   public boolean onTouchUp(int pointerId, float x, float y) {
      return false;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public void onEvent(int type, int value) {
   }
}
