/*
 * Holds a sprite's transform and tint: position and anchor are default-constructed, scale starts
 * at (1,1), and rotation and touchState start at zero.
 */
package com.engine.Kernel;

import com.og.util.Color;
import com.og.util.Vector2;

class SpriteState{
	public Vector2 position;
	public Vector2 scale;
	public Vector2 anchor;
	public Color color;
	public float rotation;
	public int touchState;

	public SpriteState(){
		this.position = new Vector2();
		this.scale = new Vector2(1.0f, 1.0f);
		this.anchor = new Vector2();
		this.color = new Color();
		this.rotation = 0;
		this.touchState = 0;
	}
}
