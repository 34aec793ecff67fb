/*
 * A mutable 2D float pair used for positions, scales and skews; copy and clone return a new vector
 * with the same coordinates.
 */
package com.og.util;

public class Vector2 {
    public float x, y;

    public Vector2() {
        this.x = 0;
        this.y = 0;
        this.set(x, y);
    }

    public Vector2(float x, float y) {
        set(x, y);
    }

    public Vector2(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
        this.set(x, y);
    }

    public Vector2 copy() {
        return new Vector2(this.x, this.y);
    }

    /**
     * This overload is protected, so other code changes coordinates through the public fields or
     * set(Vector2).
     */
    protected void set(float x, float y) {
        this.x = x;
        this.y = y;
    }


    public void set(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
    }

    public Object clone() {
        return this.copy();
    }

    public String toString() {
        return "V1 : " + this.x + " V2 : " + this.y;
    }
}
