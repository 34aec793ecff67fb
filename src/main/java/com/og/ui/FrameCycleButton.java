/*
 * A single-touch scene node that shows one of several texture frames and moves to the next frame
 * after a tap that did not wander. onTouchDown records the start point, plays the press action and
 * sets pressed. onTouchUp compares each reported point with that start and latches moved once the
 * pointer goes more than 10 units away. onTouchMove ends the press: an unmoved press sets
 * cycleRequested and returns true. onLogic then advances frameIndex with wraparound and calls the
 * onCycleEnd and onCycleStart hooks.
 */
package com.og.ui;

import android.view.KeyEvent;

import com.engine.Kernel.AnimationIds;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;

public class FrameCycleButton extends SceneNode {
    protected float downX;
    protected float downY;
    protected int frameIndex;
    protected TextureRegion[] frames;
    /**
     * Set by onTouchMove and consumed by the next onLogic, so the frame changes on the logic tick
     * rather than during the touch callback.
     */
    protected boolean cycleRequested;
    /**
     * Once set it stays true until onTouchMove clears it, so returning to the start point does not
     * restore the tap.
     */
    protected boolean moved;
    protected boolean pressed;
    protected int pressAction;
    protected int releaseAction;

    public FrameCycleButton(float x, float y, TextureRegion... frames) {
        // frames must hold at least one region; the first one sets both the size and the offset.
        setSize(frames[0].getWidth(), frames[0].getHeight());
        setOffset(frames[0].getWidth() / 2.0f, frames[0].getHeight() / 2.0f);
        setMaxTouches(1);
        setPosition(x, y);
        this.pressAction = AnimationIds.scaleUpAction;
        this.releaseAction = AnimationIds.scaleDownAction;
        this.pressed = false;
        this.moved = false;
        this.cycleRequested = false;
        this.frameIndex = 0;
        this.frames = frames;
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }

    @Override
    public void onEvent(int type, int value) {
    }

    @Override
    public void onDraw(Renderer drawContext) {
        // frameIndex must lie within the array; setFrameIndex wraps only values at or past the
        // end.
        if (this.frames != null && this.frames[this.frameIndex] != null) {
            drawContext.drawSpriteEx(this.frames[this.frameIndex], 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1);
        }
    }

    @Override
    public boolean onTouchDown(int pointerId, float x, float y) {
        setFocusedIndex(this.nodeIndex);
        this.downX = x;
        this.downY = y;
        if (this.pressAction != -1) {
            playAction(this.pressAction, 1.0f);
        }
        this.pressed = true;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFrame(int frame) {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onDrawEnd(Renderer drawContext) {
    }

    @Override
    public boolean onTouchUp(int pointerId, float x, float y) {
        boolean isTap = true;
        setFocusedIndex(this.nodeIndex);
        // Moving more than 10 units cancels the tap
        if (!this.moved) {
            // Example: down at (100,100) and up at (105,112) gives dy = 12 > 10, so moved is
            // latched and false is returned.
            if (Math.abs(this.downX - x) > 10.0f || Math.abs(this.downY - y) > 10.0f) {
                this.moved = true;
                isTap = false;
            }
        } else {
            isTap = false;
        }
        return isTap;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogic() {
        if (this.cycleRequested) {
            this.frameIndex++;
            // Example: with 3 frames, index 2 becomes 3 and wraps to 0.
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
            // The end hook runs before the start hook, and both receive the node index.
            onCycleEnd(this.nodeIndex);
            onCycleStart(this.nodeIndex);
            this.cycleRequested = false;
        }
    }

    @Override
    public boolean onTouchMove(int pointerId, float x, float y) {
        setFocusedIndex(-1);
        if (this.pressed) {
            if (!this.moved) {
                // A press that never wandered counts as a tap: the frame step is queued and the
                // event is consumed.
                this.cycleRequested = true;
                if (this.releaseAction != -1) {
                    playAction(this.releaseAction, 1.0f);
                }
                this.moved = false;
                this.pressed = false;
                return true;
            } else if (this.releaseAction != -1) {
                playAction(this.releaseAction, 1.0f);
            }
        }
        // The flags are cleared even when no press is in progress, so each new press starts clean.
        this.moved = false;
        this.pressed = false;
        return false;
    }

    public void onCycleStart(int index) {
    }

    public void onCycleEnd(int index) {
    }

    @Override
    public void onReset(int state) {
    }

    /**
     * Indices at or past the end reset to 0; a negative index is stored unchanged.
     */
    public void setFrameIndex(int index) {
        this.frameIndex = index;
        if (this.frameIndex >= this.frames.length) {
            this.frameIndex = 0;
        }
    }
}
