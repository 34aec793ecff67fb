/*
 * Mall button that opens the payment scene. It clears SceneWPay's components, adds "GameMall" to
 * them and ends the GameMall scene in favour of SceneWPay, then plays the click. MallLayer and
 * SettingLayer read component 0 as the scene to go back to.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class BuyButton extends PressableButton
{
    final MallLayer owner;

    BuyButton(MallLayer mallLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        Game.getSceneByName("SceneWPay").clearComponents();
        Game.getSceneByName("SceneWPay").addObjects(new Object[] {"GameMall"});
        Game.getSceneByName("GameMall").endScene("SceneWPay");
        Game.soundManager.playSound("button");
    }
}
