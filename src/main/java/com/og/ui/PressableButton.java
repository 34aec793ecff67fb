package com.og.ui;

import android.view.KeyEvent;

import com.engine.Kernel.AnimationIds;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;

/**
 * Single-touch button positioned by its centre. A press starts on touch down and ends in
 * onTouchMove, which acts as the release here. onIdle fires one logic tick after a release inside
 * the button.
 */
public class PressableButton extends SceneNode {
    protected boolean activated;
    protected boolean animated = false;
    protected int animDelay = 15;
    protected float animScale = 1.0f;
    protected int animTick = 0;
    protected boolean disabled;
    public TextureRegion normalImage;
    public TextureRegion pressedImage;
    protected boolean pressed;
    protected boolean pressing;
    protected int pressSound;
    protected int releaseSound;
    protected int releaseSoundId;
    protected String touchDownEvent;
    protected String touchUpEvent;

    public void init() {
    }

    public void onIdle(int i) {
    }

    public PressableButton(float f, float f2, TextureRegion textureRegion) {
        setup(f, f2, textureRegion, null);
    }

    public PressableButton(float f, float f2, TextureRegion textureRegion, float f3) {
        setup(f, f2, textureRegion, null);
        setRotation(f3);
    }

    public PressableButton(float f, float f2, TextureRegion textureRegion, boolean z) {
        // Assigned before setup so that init(), which setup calls last, already sees it.
        this.animated = z;
        setup(f, f2, textureRegion, null);
    }

    // Pulses the scale between 1.0 and 0.9 while animated
    protected void advanceAnimation() {
        if (this.animated) {
            this.animTick++;
            this.animScale = 1.0f;
            // With animDelay 15, ticks 1 to 14 draw at 1.0 and ticks 15 to 31 at 0.9. Tick 31
            // resets the counter, giving a 31-tick cycle.
            if (this.animTick >= this.animDelay) {
                this.animScale = 0.9f;
            }
            if (this.animTick > this.animDelay * 2) {
                this.animTick = 0;
            }
        }
    }

    protected void setup(float f, float f2, TextureRegion textureRegion, TextureRegion textureRegion2) {
        // An offset of half the texture size makes the position the button's centre.
        setOffset(textureRegion.getWidth() / 2.0f, textureRegion.getHeight() / 2.0f);
        setPosition(f, f2);
        setMaxTouches(1);
        setSize(textureRegion.getWidth(), textureRegion.getHeight());
        this.normalImage = textureRegion;
        this.pressedImage = textureRegion2;
        this.pressSound = AnimationIds.scaleUpAction;
        this.releaseSound = AnimationIds.rotateAction;
        this.releaseSoundId = AnimationIds.scaleDownAction;
        this.pressed = false;
        this.activated = false;
        this.touchDownEvent = "";
        this.touchUpEvent = "button";
        this.disabled = false;
        // Called last so overrides see every field already set.
        init();
    }

    @Override
    public void onEvent(int i, int i2) {
    }

    @Override
    public void onDraw(Renderer drawContext) {
        // pressedImage is null from every constructor, so this branch applies only if the public
        // field is set later.
        if (this.pressedImage != null && this.pressed) {
            drawContext.drawSpriteScaled(this.pressedImage, getWidth() / 2.0f, getHeight() / 2.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
        } else if (!this.animated) {
            if (this.normalImage != null) {
                drawContext.drawSpriteScaled(this.normalImage, getWidth() / 2.0f, getHeight() / 2.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
            }
        } else if (this.normalImage != null) {
            drawContext.drawSpriteScaled(this.normalImage, getWidth() / 2.0f, getHeight() / 2.0f, 0.5f, 0.5f, this.animScale, this.animScale, 0.0f, -1);
        }
    }

    @Override
    public boolean onTouchDown(int i, float f, float f2) {
        setFocusedIndex(this.nodeIndex);
        this.pressed = true;
        if (this.pressSound != -1) {
            playAction(this.pressSound, 1.0f);
        }
        if (this.touchDownEvent != "") {
            Game.debugManager.error(this.touchDownEvent);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onTouchUp(int i, float f, float f2) {
        setFocusedIndex(this.nodeIndex);
        return false;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onLogic() {
        if (this.activated) {
            // Cleared after onIdle returns, so it runs once per release.
            onIdle(this.nodeIndex);
            this.activated = false;
        }
        advanceAnimation();
    }

    @Override
    public boolean onTouchMove(int i, float f, float f2) {
        setFocusedIndex(-1);
        if (this.pressed) {
            // Released inside the button area: trigger it on the next logic tick
            if (f > 0.0f && f < getWidth() && f2 > 0.0f && f2 < getHeight()) {
                this.activated = true;
                if (this.touchUpEvent != "") {
                    Game.debugManager.error(this.touchUpEvent);
                }
            }
            // The release action plays whether or not the release was inside.
            if (this.releaseSoundId != -1) {
                playAction(this.releaseSoundId, 1.0f);
            }
            this.pressed = false;
            this.pressing = false;
            return true;
        }
        return false;
    }

    @Override
    public void onFrame(int i) {
    }

    @Override
    public void onStateChange(int i) {
    }

    @Override
    public void onDrawEnd(Renderer drawContext) {
    }

    @Override
    public void onReset(int i) {
    }
}
