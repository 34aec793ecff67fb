/*
 * Tracks named touch rectangles taken from scene nodes and one current region built from them.
 * registerWidget and registerByName look up a node, by index or by name, and store its bounds
 * under a caller-chosen name, unless GuidLoginRecord reports that name as skipped. activateRegion
 * copies a stored rectangle into the current bounds with a name and direction and marks the region
 * active. tryTouch hit-tests the current bounds, and a hit calls release, which drops the stored
 * entry and flags the name true in the record, so later registrations and activations of that name
 * are refused.
 */
package com.og.touch;

import android.graphics.RectF;

import com.engine.Kernel.Game;
import com.engine.Kernel.SceneNode;
import com.og.util.DebugLog;
import com.og.util.Utils;

import java.util.HashMap;

public class TouchRegion {
    protected RectF bounds;
    protected String currentName;
    protected HashMap customRegions;
    protected GuidLoginRecord guidLogin;
    /**
     * Defaults to 3; reset and release both restore that value.
     */
    protected int direction;
    protected boolean debugMode;
    /**
     * Only changes while enabled is true, because every write goes through setActive.
     */
    protected boolean active = false;
    protected boolean enabled = true;

    public TouchRegion() {
        this.bounds = new RectF();
        this.currentName = "";
        this.guidLogin = null;
        this.debugMode = false;
        this.direction = 3;
        this.customRegions = new HashMap(1);
        this.guidLogin = new GuidLoginRecord();
        reset();
    }

    protected void reset() {
        this.active = false;
        this.bounds = new RectF();
        this.currentName = "";
        this.enabled = true;
        this.debugMode = false;
        this.direction = 3;
    }

    protected void setDirection(int direction) {
        this.direction = direction;
    }

    protected void setBounds(RectF rect) {
        // RectF.set copies the four coordinates into the owned rectangle, so the current bounds do
        // not share an object with the map entry.
        this.bounds.set(rect);
    }

    protected void setName(String name) {
        this.currentName = name;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * After a release or before any activation the bounds are the empty RectF, whose contains
     * returns false, so the touch misses.
     */
    public boolean tryTouch(float x, float y) {
        if (this.bounds.contains(x, y)) {
            release();
            return true;
        }
        return false;
    }

    public boolean registerWidget(int index, String name) {
        boolean registered = false;
        // The markIfAbsent call has a side effect: for a name it has not seen, it writes false
        // into the record and lets registration continue.
        if (name.equals("") || this.guidLogin.markIfAbsent(name)) {
            return false;
        }
        // A duplicate name is logged and refused, and the first stored rectangle is kept.
        if (this.customRegions.containsKey(name)) {
            DebugLog.error("error  exist  obj!!!!");
        } else {
            SceneNode node = Game.getWindow(index);
            if (node != null) {
                RectF bounds = node.getBounds();
                // An all-zero rectangle means the node has no usable bounds
                if (!Utils.nearlyEqual(Math.abs(bounds.left) + Math.abs(bounds.top) + Math.abs(bounds.right) + Math.abs(bounds.bottom), 0.0f)) {
                    // Example: bounds (0,0,0,0) sum to 0 and are rejected, while (-5,0,5,0) sum to
                    // 10 and are stored even though they have no height.
                    this.customRegions.put(name, bounds);
                    registered = true;
                }
            }
        }
        return registered;
    }

    public boolean activateRegion(String name, int direction) {
        // Checking enabled first means a disabled region never writes a new name into the record.
        if (!isEnabled()) {
            return false;
        }
        if (name.equals("") || this.guidLogin.markIfAbsent(name)) {
            return false;
        }
        if (!this.customRegions.containsKey(name)) {
            DebugLog.error("not found CustomName:" + name);
            return false;
        }
        RectF rect = (RectF) this.customRegions.get(name);
        // A key can be present with a null value, which is treated the same as a missing name.
        if (rect == null) {
            DebugLog.error("not found CustomName:" + name);
            return false;
        }
        setBounds(rect);
        setName(name);
        setDirection(direction);
        // setActive runs last; enabled was already checked above, so this call does take effect.
        setActive(true);
        return true;
    }

    /**
     * Works like registerWidget, but the node is looked up by its name instead of its index.
     */
    public boolean registerByName(String nodeName, String name) {
        boolean registered = false;
        if (name.equals("") || this.guidLogin.markIfAbsent(name)) {
            return false;
        }
        if (this.customRegions.containsKey(name)) {
            DebugLog.error("error  exist  obj!!!!");
        } else {
            SceneNode node = Game.getWindowByName(nodeName);
            if (node != null) {
                RectF bounds = node.getBounds();
                // An all-zero rectangle means the node has no usable bounds
                if (!Utils.nearlyEqual(Math.abs(bounds.left) + Math.abs(bounds.top) + Math.abs(bounds.right) + Math.abs(bounds.bottom), 0.0f)) {
                    this.customRegions.put(name, bounds);
                    registered = true;
                }
            }
        }
        return registered;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    protected void setActive(boolean active) {
        if (isEnabled()) {
            this.active = active;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getDirection() {
        return this.direction;
    }

    public String getName() {
        return this.currentName;
    }

    public boolean isActive() {
        return this.active;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public void release() {
        String name = getName();
        // Only a current name that still has a non-null stored rectangle is released; otherwise
        // nothing changes.
        if (!name.equals("") && this.customRegions.containsKey(name) && ((RectF) this.customRegions.get(name)) != null) {
            this.customRegions.remove(name);
            setBounds(new RectF());
            setName("");
            setDirection(3);
            // Flagging the name true makes markIfAbsent return true for it from now on, so it
            // cannot be registered or activated again; the stored result of this write is ignored.
            this.guidLogin.storeFlag(name, true);
            // Has no effect while disabled, so active can stay true after release.
            setActive(false);
        }
    }
}
