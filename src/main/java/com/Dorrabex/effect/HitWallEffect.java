/*
 * Plays the hitWall animation once at the impact point with frame delay 100, and dies when a tick
 * reaches the last frame.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;

public class HitWallEffect extends BaseEffect
{
	private int frame;
	
	public HitWallEffect(float x, float y)
	{
		this.x = x;
		this.y = y;
		this.alive = 1;
		this.frame = 0;
		this.sprite = new Sprite(Game.getSpx("hitWall"));
		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName("hitWall"));
			this.sprite.setPos(this.x, this.y);
			this.sprite.setFrameDelay(100);
			this.sprite.setAnim(this.frame);
			this.sprite.setScale(1.0f, 1.0f);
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
				// Clearing the sprite here turns draw into a no-op; the manager also removes the
				// effect in this update.
				this.alive = 0;
				this.sprite = null;
			}
		}
	}

	@Override
	public void draw(Renderer renderer)
	{
		if(this.sprite != null)
		{
			this.sprite.draw(renderer);
			// Here the animation is selected after drawing, so animation 0 is set up for the next
			// draw.
			this.sprite.setAnim(this.frame);
		}
	}
}
