/*
 * An effect that ignores its tag, does nothing and is removed on its first update because alive
 * starts at -1.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Renderer;

public class EmptyEffect extends BaseEffect
{
	public EmptyEffect(int tag)
	{
		this.alive = -1;
	}

	@Override
	public void update()
	{
		
	}

	@Override
	public void draw(Renderer renderer)
	{
		
	}
}
