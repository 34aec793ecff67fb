/*
 * Sight for weapon type 5; both overrides only call SightGuide unchanged.
 */
package com.Dorrabex.sight;

import com.engine.Kernel.Renderer;

public class SightGuideSlot5 extends SightGuide
{
	@Override
	public void update(Renderer r)
	{
		super.update(r);
	}

	@Override
	public void updateEffects()
	{	
		super.updateEffects();
	}
}
