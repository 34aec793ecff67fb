/*
 * Cancel button of the hire dialog. When it fires, it returns to SceneBag and plays the button
 * sound without loading any weapon.
 */
package com.Dorrabex.weaponshop;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class EmployCancelButton extends PressableButton {
    final EmployDialog scene;

    EmployCancelButton(EmployDialog scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public void onIdle(int id) {
        resumeScene("SceneBag");
        Game.soundManager.play("button");
    }
}
