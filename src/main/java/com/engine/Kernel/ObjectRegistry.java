package com.engine.Kernel;

import java.util.HashMap;

/**
 * Named nodes (effect layers and other objects drawn by name); a taken name is refused.
 */
public class ObjectRegistry {
	protected HashMap objects = new HashMap();

	public boolean register(Node node, String name) {
		if (node == null || objects.containsKey(name)) {
			return false;
		}
		objects.put(name, node);
		return true;
	}

	public void remove(String name) {
		objects.remove(name);
	}

	public Node get(String name) {
		return (Node) objects.get(name);
	}
}
