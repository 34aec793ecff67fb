/*
 * Back button for the settings overlay; it only calls closeSettings, which plays the click itself
 * and only when a return scene is set.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class SettingBackButton extends PressableButton
{
    final SettingLayer owner;

    SettingBackButton(SettingLayer settingLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = settingLayer;
    }

    @Override
    public void onIdle(int index)
    {
        owner.closeSettings();
    }
}
