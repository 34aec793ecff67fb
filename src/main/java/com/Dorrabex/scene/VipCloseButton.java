/*
 * A close button that calls goBack on its VipScene when onIdle fires, then plays the "button"
 * sound.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class VipCloseButton extends PressableButton
{
	final VipScene vipScene;

    VipCloseButton(VipScene vipScene, float x, float y, TextureRegion spr)
    {
        super(x, y, spr);
        this.vipScene = vipScene;
    }

    @Override
    public void onIdle(int index)
    {
        vipScene.goBack();
        Game.soundManager.play("button");
    }
}
