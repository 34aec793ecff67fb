/*
 * Plays one animation from the blood sprite sheet at a point, with the animation chosen by type,
 * and marks itself dead when that animation reaches its last frame. Type 2 instead holds its final
 * frame and only dies once a countdown of life updates has run out.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;

public class BloodEffect extends BaseEffect
{
	private int life;
	private int type;
	
	public BloodEffect(float x, float y, int type)
	{
		this.x = x;
		this.y = y;
		this.alive = 1;
		// Counts down only while a type 2 effect holds its last frame, so it lasts about 200
		// updates after the animation ends.
		this.life = 200;
		this.type = type;
		this.sprite = new Sprite(Game.getSpx("bloodSpx"));
		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName("bloodSpx"));
			this.sprite.setPos(this.x, y);
			this.sprite.setFrameDelay(60);
			this.sprite.setAnim(this.type);
			this.sprite.setScale(1.7f, 1.7f);
			this.sprite.setLoaded(true);
			this.sprite.setTouchNumEnabled(true);
		}
	}

	@Override
	public void update()
	{
		if(null == this.sprite)
		{
			return;
		}
		this.sprite.tick();
		boolean bNeedReset = this.sprite.isLastFrame();
		if(bNeedReset) 
		{
			if(2 != this.type)
			{
				this.sprite = null;
				this.alive = 0;
			}
			else
			{
				// type 2 stays on its last frame until its life runs out
				this.life -= 1;
				// Selects the final frame again on every update, so a type 2 effect keeps showing
				// it while life counts down.
				int oldFrame = this.sprite.getFrameCount() - 1;
				this.sprite.setFrameIndex(oldFrame);
				if((0 != this.type) && (this.life <= 0))
				{
					this.life = 0;
					this.alive = 0;
					this.sprite = null;
				}
			}
		}	
	}

	@Override
	public void draw(Renderer renderer)
	{
		if(null != this.sprite)
		{
			this.sprite.draw(renderer); 
		}
	}
}
