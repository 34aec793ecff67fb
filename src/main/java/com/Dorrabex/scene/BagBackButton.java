/*
 * A button that, when its onIdle callback fires, calls goBack on the BagScene it was built with
 * and then plays the "button" sound.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class BagBackButton extends PressableButton
{
	final BagScene bagScene;

    BagBackButton(BagScene bagScene, float x, float y, TextureRegion spr)
    {
        super(x, y, spr);
        this.bagScene = bagScene;
    }

    @Override
    public void onIdle(int index)
    {
        bagScene.goBack();
        Game.soundManager.play("button");
    }
}
