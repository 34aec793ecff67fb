/*
 * A button that, when its onIdle callback fires, calls goBack on its MapScene and then plays the
 * "button" sound.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class MapBackButton extends PressableButton
{
	final MapScene mapScene;

    MapBackButton(MapScene mapScene, float x, float y, TextureRegion spr)
    {
        super(x, y, spr);
        this.mapScene = mapScene;
    }

    @Override
    public void onIdle(int index)
    {
        mapScene.goBack();
        Game.soundManager.play("button");
    }
}
