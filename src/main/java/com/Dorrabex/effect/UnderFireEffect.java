/*
 * Plays the UnderFire animation at the given point, scaled by 4.1 with frame delay 150, and marks
 * itself dead when the animation reaches its last frame.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;

public class UnderFireEffect extends BaseEffect
{
	private int frame;
	
	public UnderFireEffect(float x, float y)
	{
		this.x = x;
		this.y = y;
		this.alive = 1;
		this.frame = 0;
		// Uses the object returned by getSpx directly, without wrapping it in a new
		// Sprite as the other effects do.
		this.sprite = Game.getSpx("UnderFire");
		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName("UnderFire"));
			this.sprite.setPos(this.x, this.y);
			this.sprite.setFrameDelay(150);
			this.sprite.setAnim(this.frame);
			this.sprite.setScale(4.1f, 4.1f);
			this.sprite.setLoaded(true);
			this.sprite.setTouchNumEnabled(true);
		}
	}

	@Override
	public void update()
	{
		if(this.sprite != null)
		{
			this.sprite.tick();
			if(this.sprite.isLastFrame())
			{
				// The sprite is not released, but alive 0 makes the manager remove the effect in
				// this same update, before any further draw.
				this.alive = 0;
			}
		}
	}

	@Override
	public void draw(Renderer renderer)
	{
		if(this.sprite != null)
		{
			this.sprite.draw(renderer);
			this.sprite.setAnim(this.frame);
		}
	}
}
