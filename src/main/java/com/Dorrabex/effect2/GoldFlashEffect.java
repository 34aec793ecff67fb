/*
 * Shows the player's money as a coin badge with a periodic shine. updateFlash holds animation 0
 * until its tick counter reaches a multiple of 60, then plays animation 1 to its last frame and
 * returns to 0. drawFlash draws the badge background first, then the animated sprite, then the
 * money digits.
 */
package com.Dorrabex.effect2;

import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;

public class GoldFlashEffect extends Node{
	private int timer ; 

	public GoldFlashEffect(float x, float y){
		index = 0;
		timer = 0;
		
		sprite = Game.getSpx("GoldFlash");
		
		posX = x;
		posY = y;
		

		if (sprite != null) {
			sprite.setImage(Game.getSpriteByName("GoldFlash"));
			sprite.setFrameDelay(100);
			sprite.setPos(posX, posY);
			sprite.setAnim(index);
			sprite.setScale(0.5f, 0.5f);
			sprite.setLoaded(true);
			sprite.setTouchNumEnabled(true);
		}
	}

	protected void updateFlash() {
		if(sprite != null){
			if (index == 0) {
				timer++;
				if(timer % 60 == 0){
					index = 1;
				}
			}else if(index == 1){
				if (sprite.isLastFrame()) {
					index = 0;
					// Setting timer to 60 after a shine means the next shine starts another 60
					// calls later, at 120.
					timer = 60;
				}				
			}
			sprite.setAnim(index);
			sprite.tick();
		}
	}
	
	@Override
	public void update(Renderer renderer) {
		if (renderer != null) {
			drawFlash(renderer);
		}
	}
	
	protected void drawFlash(Renderer renderer){
		drawMoney(renderer);
		if (sprite != null) {
			// The position is applied again before each draw, so changes to posX and posY take
			// effect.
			sprite.setPos(posX, posY);
			sprite.draw(renderer);
		}
		
		TextureRegion image = Game.getSpriteByName("UseNum0");
		if (image != null) {
			/******************************
			 * @param image
			 * @param x
			 * @param y
			 * @param anchorX
			 * @param anchorY
			 * @param scaleX
			 * @param scaleY
			 * @param rotate
			 * @param num
			 * @param alpha
			 * @param flags
			 */		
			renderer.drawDigits(image,
					15.0f + posX, posY,
					0.0f, 
					0.5f, 1.0f, 1.0f, 
					0.0f, 
					PlayerProgress.getPlayMoney(), 
					1.0f, 
					-1);
		}
	}
	
	protected void drawMoney(Renderer renderer){
		renderer.drawSpriteScaled(Game.getSpriteByName("GoldNumMoney"),
				posX, posY,
				0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
	}
	@Override
	public void updateEffects() {
		updateFlash(); 
	}


}
