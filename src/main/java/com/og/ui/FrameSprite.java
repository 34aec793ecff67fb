/*
 * A single-touch scene node that draws either the frame chosen by index or every frame stacked,
 * with a scale pulse while pressed. Each onLogic call runs advanceAnimation, which steps frameTick
 * and sets animScale, and onDraw then reads that scale. The touch callbacks only move focus and
 * always return false, so this node never consumes a touch. setupFrames sets size, offset,
 * position and frames and can be called again to swap the frame set.
 */
package com.og.ui;

import android.view.KeyEvent;

import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;

public class FrameSprite extends SceneNode {
    protected int frameTick;
    protected TextureRegion[] frames;
    protected int index;
    /**
     * Number of logic ticks in each half of the pulse.
     */
    protected int maxFrameHold;
    protected float animScale;
    protected boolean pressed;
    protected boolean showAll;

    public FrameSprite(float x, float y, TextureRegion... frames) {
        this.pressed = false;
        this.maxFrameHold = 15;
        this.frameTick = 0;
        this.animScale = 1.0f;
        setupFrames(x, y, frames);
    }

    // Pulses the scale between 1.0 and 0.9 while the flag is set
    protected void advanceAnimation() {
        // Example with maxFrameHold 15: ticks 1 to 14 draw at 1.0, ticks 15 to 31 draw at 0.9, and
        // tick 31 resets the counter to 0, so the next tick is 1 again.
        if (this.pressed) {
            this.frameTick++;
            this.animScale = 1.0f;
            if (this.frameTick >= this.maxFrameHold) {
                this.animScale = 0.9f;
            }
            if (this.frameTick > this.maxFrameHold * 2) {
                this.frameTick = 0;
            }
        }
    }

    public void setupFrames(float x, float y, TextureRegion... frames) {
        // frames must hold at least one region; the first one sets the node size and the offset.
        setSize(frames[0].getWidth(), frames[0].getHeight());
        setOffset(frames[0].getWidth() / 2.0f, frames[0].getHeight() / 2.0f);
        setMaxTouches(1);
        setPosition(x, y);
        // Calling this again also resets the index and turns off show-all mode.
        this.index = 0;
        this.showAll = false;
        this.frames = frames;
    }

    @Override
    public void onEvent(int type, int value) {
    }

    @Override
    public void onDraw(Renderer drawContext) {
        // Single-frame mode draws only frames[index]; show-all mode draws every non-null frame at
        // the same place, in array order, so later frames cover earlier ones.
        if (!this.showAll) {
            if (!this.pressed) {
                if (this.frames[this.index] != null) {
                    drawContext.drawSpriteEx(this.frames[this.index], 0.0f, 0.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
                }
            } else if (this.frames[this.index] != null) {
                // Only the pressed state uses the pulsing animScale; otherwise the frame is drawn
                // at 1.0.
                drawContext.drawSpriteEx(this.frames[this.index], 0.0f, 0.0f, 0.5f, 0.5f, this.animScale, this.animScale, 0.0f, -1);
            }
        } else if (this.frames != null) {
            for (int i = 0; i < this.frames.length; i++) {
                if (this.frames[i] != null) {
                    drawContext.drawSpriteEx(this.frames[i], 0.0f, 0.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
                }
            }
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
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

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean onTouchDown(int pointerId, float x, float y) {
        setFocusedIndex(this.nodeIndex);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(int pointerId, float x, float y) {
        setFocusedIndex(this.nodeIndex);
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogic() {
        advanceAnimation();
    }

    @Override
    public void onReset(int state) {
        switch (state) {
        }
    }

    @Override
    public boolean onTouchMove(int pointerId, float x, float y) {
        setFocusedIndex(-1);
        return false;
    }

    public boolean isShowAll() {
        return this.showAll;
    }

    /**
     * Indices at or past the end reset to 0; a negative index is stored unchanged.
     */
    public void setIndex(int index) {
        this.index = index;
        if (this.index >= this.frames.length) {
            this.index = 0;
        }
    }
}
