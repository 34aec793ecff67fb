/*
 * Abstract base for scene objects: it holds a sprite, a position, a scale and a draw layer, and
 * inherits DelayTimer's start-and-wait logic. Subclasses supply the per-frame update(Renderer) and
 * updateEffects behaviour.
 */
package com.engine.Kernel;

import com.og.sprite.Sprite;
import com.og.util.DelayTimer;

public abstract class Node extends DelayTimer {
	protected Sprite sprite = null;
	protected int index=0;
	
	protected float posX;
	protected float posY;
	
	protected float scaleX;
	protected float scaleY;
	
	protected int maxLife=0;
	protected int layer;

	public void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}
	public void setLayer(int layer) {
		this.layer = layer;
	}
	
	
	public abstract void updateEffects();
	
	public Node() {
		this.posX = this.posY = 0.0F;
		// Scale starts at zero on both axes, not one, so a subclass must set it before drawing
		// with it.
		this.scaleX = this.scaleY = 0.0f;
		this.layer = 0;
	}
	
	public abstract void update(Renderer context);
	
	public float getPosX() {
		return this.posX;
	}

	public float getPosY() {
		return this.posY;
	}
	public int getLayer() {
		return this.layer;
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	
}
