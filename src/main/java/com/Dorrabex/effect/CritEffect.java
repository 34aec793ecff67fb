/*
 * Shows the crit image near a hit point, growing from scale zero, and dies after 35 updates. Each
 * update recomputes the drawn position from x and y: 25 pixels away from the horizontal centre
 * line at 400, and 25 pixels up.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;

public class CritEffect extends BaseEffect
{
	private float scale;
	private float posX;
	private float posY;
	private int life;
	private TextureRegion image;
	
	public CritEffect(float x, float y)
	{
		this.x = x;
		this.y = y;
		this.life = 35;
		this.posX = 0.0f;
		this.posY = 0.0f;
		this.scale = 0.0f;
		this.alive = 1;
		this.image = Game.getSpriteByName("Img_crit");
	}

	@Override
	public void update()
	{
		this.posX = this.x;
		if(this.x < 400.0f)
		{
			this.posX -= 25.0f;
		}
		else if(this.x > 400.0f)
		{
			this.posX += 25.0f;
		}
		// Grows by 0.2 per update only while scale is between 0 and 1, so growth stops after it
		// first passes 1, about five or six updates in.
		if((this.scale >= 0.0f) && (this.scale <= 1.0f))
		{
			this.scale += 0.2;
		}
		// keep the image inside the screen
		if(this.posX < 0.0f)
		{
			this.posX = this.image.getWidth() * this.scale;
		}
		else if(this.posX > 800.0f)
		{
			this.posX = 800.0f - this.image.getWidth()*this.scale;
		}
		// If the raised position is above the top edge, it is moved down to the scaled image
		// height.
		this.posY = this.y - 25.0f;
		if(this.posY < 0.0f)
		{
			this.posY = this.image.getHeight() * this.scale;
		}
		// Starting at 35, life reaches 0 on the 35th update, which sets alive to 0.
		this.life -= 1;
		if(this.life <= 0)
		{
			this.alive = 0;	
		}
	}

	@Override
	public void draw(Renderer renderer)
	{
		if(this.image != null)
		{
			renderer.drawSpriteScaled(this.image, this.posX, this.posY, 
					0.5f, 0.5f, 
					this.scale, this.scale, 
					0.0f, -1);
		}
	}
}
