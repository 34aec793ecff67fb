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
        // Reads the frame of the node at newIndex. Frame 1 turns music off only if it is on, and
        // frame 0 turns it on only if it is off.
        FrameCycleButton cycleBtn = (FrameCycleButton)Game.getWindow(newIndex);
        if (cycleBtn != null)
        {
            switch (cycleBtn.getFrameIndex())
            {
            case 1:
                if (Game.isMusicEnabled())
                {
                    Game.setMusicEnabled(false);
                }
                break;
            case 0:
                if (!Game.isMusicEnabled())
                {
                    Game.setMusicEnabled(true);
                }
                break;
            }
            // The sound plays only when the node lookup succeeds.
            Game.soundManager.playSound("button");
        }
    }
}
