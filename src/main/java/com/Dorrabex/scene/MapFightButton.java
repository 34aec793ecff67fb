/*
 * A button that starts a battle: onIdle calls startBattle on its MapScene, then plays "button".
 * The extra constructor flag is passed straight to PressableButton.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class MapFightButton extends PressableButton
{
	final MapScene mapScene;

    MapFightButton(MapScene mapScene, float x, float y, TextureRegion spr, boolean flip)
    {
        super(x, y, spr, flip);
        this.mapScene = mapScene;
    }

    @Override
    public void onIdle(int index)
    {
    	mapScene.startBattle();
        Game.soundManager.play("button");
    }
}
