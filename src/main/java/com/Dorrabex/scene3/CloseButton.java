/*
 * Close button for the purchase dialog: pressing it resumes FightLayer, the same scene the
 * dialog's back key resumes, and plays the click sound.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class CloseButton extends PressableButton
{
    final PurchaseLayer owner;

    CloseButton(PurchaseLayer purchaseLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = purchaseLayer;
    }

    @Override
    public void onIdle(int index)
    {
        resumeScene("FightLayer");
        Game.soundManager.playSound("button");
    }
}
