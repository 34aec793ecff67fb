/*
 * Draws the guide arrow and slides it away from its anchor in a loop. layer picks the direction: 0
 * moves along +x, 1 along -x, 2 along -y, 3 along +y. scaleX and scaleY hold the current offset,
 * not a scale.
 */
package com.Dorrabex.guide;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;

public class ArrowGuide extends Node {

	protected final float limitX = 25f;
	protected final float limitY = 25f;
	protected final float speedX = .8f;
	protected final float speedY = .8f;

	/**
	 * Starts at 0 and is set only by updateEffects, so a draw before the first updateEffects uses
	 * 0.
	 */
	protected float angle = 0f;

	public ArrowGuide(int i, float x, float y)
	{
		this.layer = i;
		this.posX = x;
		this.posY = y;
	}

	@Override
	public void update(Renderer r)
	{
		this.draw(r);
	}

	protected void draw(Renderer renderer)
	{
		TextureRegion region = Game.getSpriteByName("lead_arrow");
		// The offsets from updateEffects are added to the anchor here, with the sprite centred at
		// 0.5 and drawn at unit scale.
		renderer.drawSpriteScaled(region,posX+this.scaleX,posY+this.scaleY,0.5f,0.5f,1f,1f,angle,-1);
	}

	@Override
	public void updateEffects()
	{
		//move the arrow along its direction and wrap back after the limit
		switch (this.layer)
		{
			// At 0.8 per call, the offset passes 25 on about the 32nd call (25.6) and snaps back
			// to 0.
			case 0: this.scaleX +=speedX; if(this.scaleX >= limitX) this.scaleX = 0f;break;
			case 1: this.scaleX -= speedX; if (this.scaleX <= -limitX) this.scaleX = 0f; break;
			case 2: this.scaleY -= speedY; if (this.scaleY <= -limitY) this.scaleY = 0f; break;
			case 3: this.scaleY += speedY; if (this.scaleY >= limitY) this.scaleY = 0f; break;
		}

		// A layer outside 0 to 3 neither moves nor changes the angle.
		switch (this.layer)
		{
			case 0: angle = 90f; break;
			case 1: angle = -90f; break;
			case 2: angle = 180f; break;
			case 3: angle = 0f; break;
		}
	}

}
