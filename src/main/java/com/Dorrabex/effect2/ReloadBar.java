/*
 * Draws a reload bar that fills from left to right. Each updateEffects call widens the visible
 * part of the fill image by 5. Once the full width is reached, layer is set to -1 and the fill
 * restarts from zero.
 */
package com.Dorrabex.effect2;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;
import com.og.util.Rect;

public class ReloadBar extends Node{
	private TextureRegion _image;
	private float _delta;

	 public ReloadBar() {
		 posX = Game.getScreenWidth()/2.0f;
		 posY = Game.getScreenHeight()/2.0f;
		
		 layer = 0;
		 
		 _image = Game.getSpriteByName("reset_bullet");
		 _delta = 0;
	 }
	
	 @Override
	 public void update(Renderer renderer) {
			if (renderer != null) {
		        renderer.drawSpriteScaled(Game.getSpriteByName("reset_bullet_bg"),
		        		posX, posY,
		        		0.5f, 0.5f, 1.0f, 1.0f,  0.0f, -1);
		        
		        float width = 0.0f;
		        float height = 0.0f;
		        
		        if (_image != null) {
		        	height = _image.getHeight();
		        	
		        	width = _delta;
		        	
		        	 // Crops the fill image to its first _delta columns and draws it 60 to the
		        	 // left of the background's centre.
		        	 renderer.drawFrame(_image,
		        			 new Rect(0.0f, 0.0f, width,	height),
		        			 posX - 60.0f, posY,
		        			 0.5f, 0.5f, 1.0f, 1.0f, 
		        			 0.0f, 
		        			 -1);
		        }

		        
			}
	 }
	 
	 protected boolean advance(){
		 if (_image != null) {
			 float width = _image.getWidth();
			 // Example: an image 120 wide fills in 24 calls. The width is clamped, so the crop
			 // never exceeds the image.
			 _delta = 5.0f + _delta;
			 if (_delta >= width) {
				_delta = width;
				return true;
			}
		 }
		 return false;
	 }
	 
	 @Override
	 public void updateEffects() {
		 boolean flag = advance();
		 if(flag){
			 layer = -1;
			 _delta = 0;
		 }
	 }
}
