package com.Dorrabex.scene3;

import com.Dorrabex.game.scene.MapScene;
import com.og.Kernel.Game;
import com.og.Kernel.Sprite;
import com.og.ui.PressableButton;

/**
 * Enters the fight via the "SceneMapPass" node. If that node is missing, only the sound plays.
 */
class GotoGameButton extends PressableButton
{
    final MallLayer owner;

    GotoGameButton(MallLayer mallLayer, float x, float y, Sprite texture, boolean enabled)
    {
        super(x, y, texture, enabled);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        MapScene mapScene = (MapScene)Game.getSoundByName("SceneMapPass");
        if (mapScene != null)
        {
            mapScene.enterFight();
        }
        Game.debugManager.playSound("button");
    }
}
