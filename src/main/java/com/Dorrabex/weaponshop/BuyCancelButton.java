/*
 * Cancel button of the weapon purchase dialog. When it fires, it returns to the GameMall scene and
 * plays the button sound, leaving purchase state untouched.
 */
package com.Dorrabex.weaponshop;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class BuyCancelButton extends PressableButton {
    final BuyWeaponDialog scene;

    BuyCancelButton(BuyWeaponDialog scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public void onIdle(int id) {
        resumeScene("GameMall");
        Game.soundManager.play("button");
    }
}
