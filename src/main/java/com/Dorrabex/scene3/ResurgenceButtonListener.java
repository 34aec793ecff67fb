/*
 * Revive-screen button whose onIdle stores InterfaceResurgence as SceneWPay's component, ends the
 * revive interface toward SceneWPay, sets ResurgenceLayer.shown, hides the interface and plays the
 * click sound.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class ResurgenceButtonListener extends PressableButton {
    final ResurgenceLayer owner;

    ResurgenceButtonListener(ResurgenceLayer owner, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.owner = owner;
    }

    @Override
    public void onIdle(int index) {
        Game.getSceneByName("SceneWPay").clearComponents();
        Game.getSceneByName("SceneWPay").addObjects(new Object[]{"InterfaceResurgence"});
        Game.getSceneByName("InterfaceResurgence").endScene("SceneWPay");
        ResurgenceLayer.shown = true;
        Game.getSceneByName("InterfaceResurgence").setVisibleState(false);
        Game.soundManager.playSound("button");
    }
}
