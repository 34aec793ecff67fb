package com.Dorrabex.scene3;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameCycleButton;

class SoundToggleButton extends FrameCycleButton
{
    final SettingLayer owner;

    SoundToggleButton(SettingLayer settingLayer, float x, float y, TextureRegion... textures)
    {
        super(x, y, textures);
        this.owner = settingLayer;
    }

    @Override
    public void onCycleStart(int newIndex)
    {
        // Reads the frame of the node at newIndex. Frame 1 clears the overlay only if paused, and
        // frame 0 sets it only if not paused.
        FrameCycleButton cycleBtn = (FrameCycleButton)Game.getSceneByIndex(newIndex);
        if (cycleBtn != null)
        {
            switch (cycleBtn.getFrameIndex())
            {
            case 1:
                if (Game.isPaused())
                {
                    Game.setDebugOverlay(false);
                }
                break;
            case 0:
                if (!Game.isPaused())
                {
                    Game.setDebugOverlay(true);
                }
                break;
            }
            // The sound plays only when the node lookup succeeds.
            Game.debugManager.playSound("button");
        }
    }
}
