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
        // Frame 1 turns debug mode off and frame 0 turns it on. Each change happens only if the
        // flag differs.
        FrameCycleButton cycleBtn = (FrameCycleButton)Game.getSceneByIndex(newIndex);
        if (cycleBtn != null)
        {
            switch (cycleBtn.getFrameIndex())
            {
            case 1:
                if (Game.isDebugMode())
                {
                    Game.setDebugMode(false);
                }
                break;
            case 0:
                if (!Game.isDebugMode())
                {
                    Game.setDebugMode(true);
                }
                break;
            }
            // The sound plays only when the node lookup succeeds.
            Game.debugManager.playSound("button");
        }
    }
}
