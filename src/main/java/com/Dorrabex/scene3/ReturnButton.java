/*
 * Mall back button: pressing it runs the owner's handleBack, the same path as MallLayer's back
 * key, then plays the click sound.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class ReturnButton extends PressableButton
{
    final MallLayer owner;

    ReturnButton(MallLayer mallLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        owner.handleBack();
        Game.soundManager.playSound("button");
    }
}
