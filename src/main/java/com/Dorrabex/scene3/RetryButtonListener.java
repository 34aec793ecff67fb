/*
 * Revive-screen button whose onIdle plays the click sound and then asks its owning ResurgenceLayer
 * to try a revive.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class RetryButtonListener extends PressableButton {
    final ResurgenceLayer owner;

    RetryButtonListener(ResurgenceLayer owner, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.owner = owner;
    }

    @Override
    public void onIdle(int index) {
        Game.soundManager.playSound("button");
        this.owner.tryRevive();
    }
}
