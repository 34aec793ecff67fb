/*
 * Mall button that starts a fight: it looks up SceneMapPass as a MapScene and calls enterFight
 * when the scene is found, then plays the click either way.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.scene.MapScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class GotoGameButton extends PressableButton
{
    final MallLayer owner;

    GotoGameButton(MallLayer mallLayer, float x, float y, TextureRegion texture, boolean enabled)
    {
        super(x, y, texture, enabled);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        MapScene mapScene = (MapScene)Game.getSceneByName("SceneMapPass");
        if (mapScene != null)
        {
            mapScene.enterFight();
        }
        Game.soundManager.playSound("button");
    }
}
