/*
 * Confirm button of the weapon purchase dialog: it runs the purchase, then returns to GameMall.
 */
package com.Dorrabex.weaponshop;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class BuyConfirmButton extends PressableButton {
    final BuyWeaponDialog scene;

    BuyConfirmButton(BuyWeaponDialog scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public void onIdle(int id) {
        // Mode 2 recomputes canAfford before buying, so the money sound below reflects this
        // attempt.
        scene.handleMode(2);
        if (scene.canAfford) {
            Game.soundManager.play("money");
        }
        resumeScene("GameMall");
    }
}
