/*
 * A single-touch scene node button that draws a normal or pressed texture, can pulse its scale,
 * and fires the onIdle hook one logic tick after a press ends inside its area. Each constructor
 * goes through setup, which sets size, position, default actions and sounds, and then calls the
 * init hook. onTouchDown sets pressed and plays the press action and sound. onTouchMove ends the
 * press: if the point lies inside the node's width and height it sets activated and plays the
 * release sound, and it always plays the release action. The next onLogic call then runs onIdle
 * once, clears activated and advances the pulse.
 */
package com.og.ui;

import android.view.KeyEvent;

import com.engine.Kernel.AnimationIds;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;

public class PressableButton extends SceneNode {
    protected boolean activated;
    /**
     * Enables the scale pulse in advanceAnimation and onDraw; the field initializer runs before
     * any constructor body, so the boolean constructor can overwrite it before setup.
     */
    protected boolean animated = false;
    protected int animDelay = 15;
    protected float animScale = 1.0f;
    protected int animTick = 0;
    protected boolean disabled;
    public TextureRegion normalImage;
    public TextureRegion pressedImage;
    protected boolean pressed;
    protected boolean pressing;
    protected int pressAction;
    protected int rotateAction;
    protected int releaseAction;
    /**
     * By default the press is silent and the release plays "button".
     */
    protected String pressSound;
    protected String releaseSound;

    /**
     * Hook called at the end of setup, so it runs inside the constructor; a subclass override sees
     * setup's values, but not the subclass's own field initializers, which have not run yet.
     */
    public void init() {
    }

    /**
     * Hook called from onLogic with the node index, once for each press that ended inside the
     * button.
     */
    public void onIdle(int index) {
    }

    public PressableButton(float x, float y, TextureRegion textureRegion) {
        setup(x, y, textureRegion, null);
    }

    public PressableButton(float x, float y, TextureRegion textureRegion, float rotation) {
        setup(x, y, textureRegion, null);
        // The rotation is applied after setup, so it comes on top of the defaults.
        setRotation(rotation);
    }

    public PressableButton(float x, float y, TextureRegion textureRegion, boolean animated) {
        // Set before setup so the value is already in place when init runs.
        this.animated = animated;
        setup(x, y, textureRegion, null);
    }

    // Pulses the scale between 1.0 and 0.9 while animated
    protected void advanceAnimation() {
        if (this.animated) {
            // Example with animDelay 15: ticks 1 to 14 give scale 1.0, ticks 15 to 31 give 0.9,
            // and tick 31 resets the counter to 0.
            this.animTick++;
            this.animScale = 1.0f;
            if (this.animTick >= this.animDelay) {
                this.animScale = 0.9f;
            }
            if (this.animTick > this.animDelay * 2) {
                this.animTick = 0;
            }
        }
    }

    protected void setup(float x, float y, TextureRegion textureRegion, TextureRegion pressedImage) {
        setOffset(textureRegion.getWidth() / 2.0f, textureRegion.getHeight() / 2.0f);
        setPosition(x, y);
        setMaxTouches(1);
        setSize(textureRegion.getWidth(), textureRegion.getHeight());
        this.normalImage = textureRegion;
        this.pressedImage = pressedImage;
        this.pressAction = AnimationIds.scaleUpAction;
        this.rotateAction = AnimationIds.rotateAction;
        this.releaseAction = AnimationIds.scaleDownAction;
        this.pressed = false;
        this.activated = false;
        this.pressSound = "";
        this.releaseSound = "button";
        this.disabled = false;
        init();
    }

    @Override
    public void onEvent(int type, int value) {
    }

    @Override
    public void onDraw(Renderer drawContext) {
        // The pressed image, when present, takes priority over both the static and the pulsing
        // normal image.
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
    public boolean onTouchDown(int pointerId, float x, float y) {
        setFocusedIndex(this.nodeIndex);
        this.pressed = true;
        if (this.pressAction != -1) {
            playAction(this.pressAction, 1.0f);
        }
        if (this.pressSound != "") {
            Game.soundManager.playSound(this.pressSound);
        }
        return true;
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
        // Consuming the flag here fires onIdle exactly once, on the tick after the release.
        if (this.activated) {
            onIdle(this.nodeIndex);
            this.activated = false;
        }
        advanceAnimation();
    }

    @Override
    public boolean onTouchMove(int pointerId, float x, float y) {
        setFocusedIndex(-1);
        if (this.pressed) {
            // Released inside the button area: trigger it on the next logic tick
            if (x > 0.0f && x < getWidth() && y > 0.0f && y < getHeight()) {
                this.activated = true;
                if (this.releaseSound != "") {
                    Game.soundManager.playSound(this.releaseSound);
                }
            }
            // The release action plays whether or not the press ended inside the button.
            if (this.releaseAction != -1) {
                playAction(this.releaseAction, 1.0f);
            }
            this.pressed = false;
            this.pressing = false;
            return true;
        }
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
    public void onReset(int state) {
    }
}
