/*
 * Base for the effects EffectManager holds: a position, an alive flag, an optional sprite, and
 * per-frame update and draw steps.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;
import com.og.util.DelayTimer;

public abstract class BaseEffect extends DelayTimer
{
	public float x;
	public float y;
	/**
	 * EffectManager removes the effect right after an update that leaves this at zero or below.
	 */
	public int alive;	
	public Sprite sprite;
	
	public abstract void update();
	public abstract void draw(Renderer renderer);
}
