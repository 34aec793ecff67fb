/*
 * Plays an enlarged under-fire animation that mirrors itself horizontally at a fixed rhythm.
 * updateEffects advances the sprite and a call counter, while update only draws.
 */
package com.Dorrabex.effect2;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;

public class UnderFireEffect extends Node{
///////////////////////////////////////////////////////////////////////////
// Variables
///////////////////////////////////////////////////////////////////////////
	private int  frameDelta;
	
///////////////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////////////
	public UnderFireEffect(float x , float y){
		frameDelta = 0;
		
		posX = x;
		posY = y;
		index = 0;
		
		sprite = Game.getSpx("UnderFire");

		if (sprite != null) {
			sprite.setImage(Game.getSpriteByName("UnderFire"));
			sprite.setPos(posX, posY);
			sprite.setFrameDelay(150);
			sprite.setAnim(index);
			// The same 4.1 scale is used in updateEffects with a negated X to mirror the sprite.
			sprite.setScale(4.1f, 4.1f);
			sprite.setLoaded(true);
			sprite.setTouchNumEnabled(true);
		}		
	}
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void update(Renderer renderer) {
		if(sprite != null){
			sprite.draw(renderer);
		}
	}
	
	@Override
	public void updateEffects() {
		if(sprite != null)
		{
			sprite.tick();
			// The counter runs from 1 to 18. The mirrored scale is set at 10 and undone at 18, so
			// calls 10 through 17 draw mirrored before the cycle restarts.
			frameDelta++;
			if(10 == frameDelta){
				 sprite.setScale(-4.1f, 4.1f);
			}
			if(18 == frameDelta){
				 sprite.setScale(4.1f, 4.1f);
				 frameDelta = 0;
			}		
		}
		
	}
}
