/*
 * A close button that calls goBack on its SettingScene when onIdle fires, then plays the "button"
 * sound.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class SettingCloseButton extends PressableButton
{
	final SettingScene settingScene;

    SettingCloseButton(SettingScene settingScene, float x, float y, TextureRegion spr)
    {
        super(x, y, spr);
        this.settingScene = settingScene;
    }

    @Override
    public void onIdle(int index)
    {
    	settingScene.goBack();
        Game.soundManager.play("button");
    }
}
