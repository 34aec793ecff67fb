package com.og.util;

/**
 * One pointer in design units. state: 0 pressed, 1 dragging, 3 up.
 */
public class TouchPoint {
	public int index;
	public int state;
	public float x;
	public float y;
	public float dx;
	public float dy;
	public float size;
}
