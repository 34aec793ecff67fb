/*
 * Registers scene nodes under integer handles that index a Vector, and optionally under a name
 * too. A node's nodeIndex records its handle and must be -1 for the node to be added. removeWindow
 * notifies the node, clears its slot, drops one name mapping for the handle and queues the handle
 * for reuse by the next addWindow.
 */
package com.engine.Kernel;

import com.og.util.DebugLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class WindowManager {
	/**
	 * Slot i holds the node whose handle is i, or null once that node is removed.
	 */
	protected Vector windows;
	protected HashMap handlesByName;
	protected LinkedList freeHandles;

	public int addWindow(SceneNode window) {
		int handle = -1;
		if (window == null) {
			DebugLog.error("NULL Window!!!!");
		} else if (window.nodeIndex == -1) {
			// Reuse a released handle before growing the table
			if (this.freeHandles.size() > 0) {
				handle = (int) this.freeHandles.get(0);
				window.nodeIndex = handle;
				this.windows.set(handle, window);
				this.freeHandles.remove(0);
			} else {
				// With no free handle, the new handle is the next index, e.g. a table of size 3
				// gives handle 3.
				handle = this.windows.size();
				window.nodeIndex = handle;
				this.windows.add(window);
			}
		} else {
			DebugLog.error("UnValid Window Handle!!!!");
		}

		return handle;
	}

	public int addNamedWindow(SceneNode window, String name) {
		int handle = -1;
		// An empty name registers nothing and returns -1; a name already in use is remapped to the
		// new handle.
		if (!name.equals("")) {
			handle = this.addWindow(window);
			if (handle != -1) {
				this.handlesByName.put(name, handle);
			}
		}

		return handle;
	}

	public SceneNode getWindow(int handle) {
		SceneNode window = null;
		if (handle < this.windows.size() && handle >= 0) {
			window = (SceneNode) this.windows.get(handle);
			if (window == null) {
				DebugLog.error("not found handle:" + handle + "window!!!!");
				window = null;
			}
		} else {
			DebugLog.error("not found handle:" + handle + "window!!!!");
			window = null;
		}

		return window;
	}

	public SceneNode findWindow(String name) {
		SceneNode window = null;
		if (this.handlesByName.containsKey(name)) {
			window = this.getWindow((int) this.handlesByName.get(name));
		}

		return window;
	}

	public int removeWindow(int handle) {
		if (handle < this.windows.size() && handle >= 0) {
			SceneNode window = (SceneNode) this.windows.get(handle);
			if (window != null) {
				window.notifyParentState(11);
				this.windows.set(handle, null);
				// The handle is boxed, so this removes one map entry whose value equals it, which
				// unnames the window.
				this.handlesByName.values().remove(handle);
				this.freeHandles.add(handle);
			} else {
				handle = -1;
			}
		} else {
			handle = -1;
		}

		return handle;
	}

	public WindowManager() {
		this.windows = new Vector(50);
		this.handlesByName = new HashMap(50);
		this.freeHandles = new LinkedList();
	}
}
