package com.Dorrabex.sight;

import com.engine.Kernel.Renderer;

/**
 * Sight for weapon type 0; both overrides only call SightGuide unchanged.
 */
public class SightGuideSlot0 extends SightGuide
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
