package com.og.touch;

import android.graphics.RectF;

import com.engine.Kernel.Game;
import com.engine.Kernel.SceneNode;
import com.og.util.DebugLog;
import com.og.util.Utils;

import java.util.HashMap;

/**
 * Keeps named rectangles taken from scene nodes, plus one active region. A name is usable until it
 * is released once. Its flag in the login record then blocks it from being registered or activated
 * again.
 */
public class TouchRegion {
    protected RectF bounds;
    protected String currentName;
    protected HashMap customRegions;
    protected GuidLoginRecord guidLogin;
    protected int layer;
    protected boolean locked;
    protected boolean pressed = false;
    protected boolean enabled = true;

    public TouchRegion() {
        this.bounds = new RectF();
        this.currentName = "";
        this.guidLogin = null;
        this.locked = false;
        this.layer = 3;
        this.customRegions = new HashMap(1);
        this.guidLogin = new GuidLoginRecord();
        reset();
    }

    protected void reset() {
        this.pressed = false;
        this.bounds = new RectF();
        this.currentName = "";
        this.enabled = true;
        this.locked = false;
        this.layer = 3;
    }

    protected void setLayer(int i) {
        this.layer = i;
    }

    protected void setBounds(RectF rectF) {
        this.bounds.set(rectF);
    }

    protected void setName(String str) {
        this.currentName = str;
    }

    public void setLocked(boolean z) {
        this.locked = z;
    }

    public boolean tryTouch(float f, float f2) {
        // Bounds are empty until a region is activated, and an empty RectF contains no point, so
        // nothing hits before that.
        if (this.bounds.contains(f, f2)) {
            // Releasing removes the region and flags its name, so one hit consumes it.
            release();
            return true;
        }
        return false;
    }

    public boolean registerWidget(int i, String str) {
        boolean z = false;
        if (str.equals("") || this.guidLogin.markIfAbsent(str)) {
            return false;
        }
        // A name already in the map is refused and logged, not overwritten.
        if (this.customRegions.containsKey(str)) {
            DebugLog.error("error  exist  obj!!!!");
        } else {
            SceneNode sceneByIndex = Game.getSceneByIndex(i);
            if (sceneByIndex != null) {
                RectF bounds = sceneByIndex.getBounds();
                // An all-zero rectangle means the node has no usable bounds
                if (!Utils.nearlyEqual(Math.abs(bounds.left) + Math.abs(bounds.top) + Math.abs(bounds.right) + Math.abs(bounds.bottom), 0.0f)) {
                    this.customRegions.put(str, bounds);
                    z = true;
                }
            }
        }
        return z;
    }

    public boolean activateRegion(String str, int i) {
        if (!isEnabled()) {
            return false;
        }
        if (str.equals("") || this.guidLogin.markIfAbsent(str)) {
            return false;
        }
        if (!this.customRegions.containsKey(str)) {
            DebugLog.error("not found CustomName:" + str);
            return false;
        }
        RectF rectF = (RectF) this.customRegions.get(str);
        if (rectF == null) {
            DebugLog.error("not found CustomName:" + str);
            return false;
        }
        // setBounds copies the rectangle, so later changes to the active bounds leave the stored
        // one intact.
        setBounds(rectF);
        setName(str);
        setLayer(i);
        setPressed(true);
        return true;
    }

    public boolean registerByName(String str, String str2) {
        boolean z = false;
        if (str2.equals("") || this.guidLogin.markIfAbsent(str2)) {
            return false;
        }
        if (this.customRegions.containsKey(str2)) {
            DebugLog.error("error  exist  obj!!!!");
        } else {
            SceneNode sceneByName = Game.getSceneByName(str);
            if (sceneByName != null) {
                RectF bounds = sceneByName.getBounds();
                // An all-zero rectangle means the node has no usable bounds
                if (!Utils.nearlyEqual(Math.abs(bounds.left) + Math.abs(bounds.top) + Math.abs(bounds.right) + Math.abs(bounds.bottom), 0.0f)) {
                    this.customRegions.put(str2, bounds);
                    z = true;
                }
            }
        }
        return z;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public boolean isLocked() {
        return this.locked;
    }

    protected void setPressed(boolean z) {
        if (isEnabled()) {
            this.pressed = z;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getLayer() {
        return this.layer;
    }

    public String getName() {
        return this.currentName;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public void release() {
        String name = getName();
        if (!name.equals("") && this.customRegions.containsKey(name) && ((RectF) this.customRegions.get(name)) != null) {
            this.customRegions.remove(name);
            setBounds(new RectF());
            setName("");
            setLayer(3);
            this.guidLogin.storeFlag(name, true);
            // Has no effect while disabled, so pressed can stay true after release.
            setPressed(false);
        }
    }
}
