/*
 * Plays the gun_shadow animation once at scale 2 with setColor(220), and flags itself dead when
 * the animation reaches its last frame.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;

public class GunShadowEffect extends BaseEffect
{
	public GunShadowEffect(float x, float y)
	{
		// x and y keep their default 0 because the position goes only to the sprite, so the
		// manager's box check never removes this effect; only alive does.
		this.alive = 1;
		this.sprite = new Sprite(Game.getSpx("gun_shadow"));
		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName("gun_shadow"));
			this.sprite.setPos(x, y);
			this.sprite.setFrameDelay(85);
			this.sprite.setAnim(0);
			this.sprite.setScale(2.0f, 2.0f);
			this.sprite.setLoaded(true);
			this.sprite.setColor(220);
			this.sprite.setTouchNumEnabled(true);
		}
	}

	@Override
	public void update()
	{
		if(null != this.sprite)
		{
			this.sprite.tick();
			if(this.sprite.isLastFrame()) 
			{
				// The sprite is kept, but alive -1 makes the manager remove the effect in this
				// same update.
				this.alive = -1;
			}
		}
	}

	@Override
	public void draw(Renderer renderer)
	{
		this.drawShadow(renderer);
	}

	protected void drawShadow(Renderer renderer)
	{
		if(null != this.sprite)
		{
			this.sprite.draw(renderer);
		}
	}
}
