/*
 * Creates a protected item Vector with room for 10 entries and an empty LinkedList free list.
 */
package com.engine.Kernel;

import java.util.LinkedList;
import java.util.Vector;

public class ObjectPool{
	protected Vector items;
	protected LinkedList freeList;

	public ObjectPool(){
		items = new Vector(10);
		freeList = new LinkedList();
	}

}
