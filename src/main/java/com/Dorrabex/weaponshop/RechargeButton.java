/*
 * Recharge button of the purchase dialog: it sends the player from the mall toward the payment
 * scene.
 */
package com.Dorrabex.weaponshop;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.Dorrabex.scene3.MallLayer;
import com.og.ui.PressableButton;

class RechargeButton extends PressableButton {
    final BuyWeaponDialog scene;

    RechargeButton(BuyWeaponDialog scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public void onIdle(int id) {
        // The next scene is set to SceneWPay before GameMall resumes; a scene under that name that
        // is not a MallLayer would throw ClassCastException.
        MallLayer p = (MallLayer) Game
                .getSceneByName("GameMall");
        if (p != null) {
            p.setNextScene("SceneWPay");
        }
        resumeScene("GameMall");
        Game.soundManager.play("button");
    }
}
