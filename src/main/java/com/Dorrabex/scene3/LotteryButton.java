/*
 * Mall button that opens the lottery: it clears SceneLottery's components, adds "GameMall" to
 * them, ends the GameMall scene in favour of SceneLottery and plays the click, the same sequence
 * BuyButton uses with another target.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class LotteryButton extends PressableButton
{
    final MallLayer owner;

    LotteryButton(MallLayer mallLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        ScriptedNode layer = Game.getSceneByName("SceneLottery");
        layer.clearComponents();
        Game.getSceneByName("SceneLottery").addObjects(new Object[] {"GameMall"});
        Game.getSceneByName("GameMall").endScene("SceneLottery");
        Game.soundManager.playSound("button");
    }
}
