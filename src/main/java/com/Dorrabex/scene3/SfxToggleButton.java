/*
 * Two-frame toggle for sound effects on the settings screen. SettingLayer gives it its images and
 * sets its frame from the effects flag in refreshToggles, and onCycleStart writes the frame back
 * to that flag.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameCycleButton;

class SfxToggleButton extends FrameCycleButton
{
    final SettingLayer owner;

    SfxToggleButton(SettingLayer settingLayer, float x, float y, TextureRegion... textures)
    {
        super(x, y, textures);
        this.owner = settingLayer;
    }

    @Override
    public void onCycleStart(int newIndex)
    {
        // Frame 1 turns sound effects off and frame 0 turns them on. Each change happens only if the
        // flag differs.
        FrameCycleButton cycleBtn = (FrameCycleButton)Game.getWindow(newIndex);
        // When no node is found for newIndex, the flag is left as it is and no click plays.
        if (cycleBtn != null)
        {
            switch (cycleBtn.getFrameIndex())
            {
            case 1:
                if (Game.isSfxEnabled())
                {
                    Game.setSfxEnabled(false);
                }
                break;
            case 0:
                if (!Game.isSfxEnabled())
                {
                    Game.setSfxEnabled(true);
                }
                break;
            }
            Game.soundManager.playSound("button");
        }
    }
}
