/*
 * Mall button that opens the VIP scene: it plays the click first, then clears SceneVIP's
 * components, adds "GameMall" to them and ends the GameMall scene in favour of SceneVIP, as
 * BuyButton does for the payment scene.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class VipButton extends PressableButton
{
    final MallLayer owner;

    VipButton(MallLayer mallLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        Game.soundManager.playSound("button");
        Game.getSceneByName("SceneVIP").clearComponents();
        Game.getSceneByName("SceneVIP").addObjects(new Object[] {"GameMall"});
        ScriptedNode mallScene = Game.getSceneByName("GameMall");
        mallScene.endScene("SceneVIP");
    }
}
