/*
 * Shows a gold animation that rises 1.5 pixels per update. Three images are drawn next to it: an
 * icon, the value in digit images, and a money image. When the animation reaches its last frame,
 * the effect dies and clears its images and sprite, so draw stops showing anything.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;
import com.og.sprite.Sprite;

public class GoldBonusEffect extends BaseEffect
{
	private int counter;
	private int value;
	private TextureRegion iconImage;
	private TextureRegion numberImage;
	private TextureRegion moneyImage;
	
	public GoldBonusEffect(float x, float y, int value)
	{
		this.x = x;
		this.y = y;
		this.alive = 1;
		this.counter = 0;
		this.value = value;
		this.iconImage = Game.getSpriteByName("GoldNumJIA");
		this.numberImage = Game.getSpriteByName("GoldNum");
		this.moneyImage = Game.getSpriteByName("GoldNumMoney");
		this.sprite = new Sprite(Game.getSpx("Gold"));
		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName("Gold"));
			this.sprite.setPos(this.x, this.y);
			this.sprite.setFrameDelay(80);
			this.sprite.setAnim(this.counter);
			this.sprite.setScale(1.5f, 1.5f);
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
			this.y -= 1.5f;
			if(this.sprite.isLastFrame())
			{
				this.iconImage = null;
				this.numberImage = null;
				this.moneyImage = null;
				this.alive = 0;
				this.sprite = null;
			}
		}
	}

	@Override
	public void draw(Renderer renderer)
	{
		// Draws only while the sprite and all three images are present; update clears them all
		// together.
		if((this.sprite != null)
			&& (this.iconImage != null)
			&& (this.numberImage != null)
			&& (this.moneyImage != null))
		{
			this.sprite.draw(renderer);
			// The sprite is drawn before its position is updated, so each draw uses the position
			// set by the previous draw.
			this.sprite.setPos(this.x, this.y);
			//-------------------------------------------------
			int digits = String.valueOf(this.value).length();
			// The icon is drawn 20 pixels right of x, at y, at scale 1.5.
			float fX = 0.0f + 20.0f + this.x;
			float fY = 0.0f + this.y;
			renderer.drawSpriteScaled(this.iconImage, fX, fY, 
					0.0f, 0.5f, 
					1.5f, 1.5f, 
					0.0f, -1);		
			//-------------------------------------------------
			fX = this.x + 40.0f;
			fY = this.y + 10.0f;
			// The value's digits start 40 pixels right of x and 10 pixels below y.
			renderer.drawDigits(this.numberImage, 
					fX, fY, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, this.value, 1.0f, -1);			
			// The money image goes after the number at 23 pixels per digit; for a value of 250,
			// digits is 3, so it lands at x + 40 + 69.
			fX = this.x + 40.0f + digits*23;
			fY = this.y + 10.0f;
			renderer.drawSpriteScaled(this.moneyImage, 
					   fX, fY, 
					   0.0f, 1.0f, 
					   1.2f, 1.2f, 
					   0.0f, -1);	
		}
	}
}
