package com.Dorrabex.scene3;

import com.og.Kernel.Game;
import com.og.Kernel.ScriptedNode;
import com.og.Kernel.Sprite;
import com.og.ui.PressableButton;

/**
 * Opens the VIP scene with "GameMall" as its only component, which serves as the way back.
 */
class VipButton extends PressableButton
{
    final MallLayer owner;

    VipButton(MallLayer mallLayer, float x, float y, Sprite texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        Game.debugManager.playSound("button");
        Game.getSoundByName("SceneVIP").clearComponents();
        Game.getSoundByName("SceneVIP").addObjects(new Object[] {"GameMall"});
        ScriptedNode mallScene = Game.getSoundByName("GameMall");
        mallScene.endScene("SceneVIP");
    }
}
