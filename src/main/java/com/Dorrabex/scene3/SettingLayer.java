/*
 * Settings overlay drawn over a darkened screen. onEnter adds a back button and two frame-cycling
 * toggles registered by name, and on state 13 refreshToggles sets their frames from the music and
 * effects flags. Each logic tick spin turns the shared rotation, which onDrawEnd uses to draw one
 * sprite twice, turning in opposite directions. The back key and the back button both go through
 * closeSettings, which resumes the scene named in component 0.
 */
package com.Dorrabex.scene3;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Utils;
import com.og.ui.FrameCycleButton;

public class SettingLayer extends ScriptedNode
{
    /**
     * Angle used by onDrawEnd; it starts at 0 and is changed only by spin.
     */
    private float rotation = 0.0F;

    public SettingLayer(String id)
    {
        super(id);
    }

    @Override
    public void onEnter()
    {
        SceneNode goBackBtn = new SettingBackButton(this, 53, 24, Game.getSpriteByName("btn_return_back_0"));
        addChild(goBackBtn);
        TextureRegion soundImage = Game.getSpriteByName("button_sound_down");
        TextureRegion soundImage1 = Game.getSpriteByName("button_sound1_down");
        TextureRegion musicImage = Game.getSpriteByName("button_music_down");
        TextureRegion musicImage1 = Game.getSpriteByName("button_music1_down");
        SceneNode soundOnOff = new SoundToggleButton(this, 378.0F, 207.0F, soundImage, soundImage1);
        // Named so refreshToggles can look the toggles up; this one follows the music flag and the
        // one below follows the effects flag.
        addChild(soundOnOff, "GameSet_sound_on_off");
        SceneNode sfxOnOff = new SfxToggleButton(this, 378.0F, 281.0F, musicImage, musicImage1);
        addChild(sfxOnOff, "GameSet_sfx_on_off");
    }

    @Override
    public void onDraw(Renderer g2d)
    {
        float sceneWidth = Game.getScreenWidth();
        float sceneHeight = Game.getScreenHeight();
        // onDraw only dims the screen; the spinning sprites are drawn in onDrawEnd.
        g2d.drawRect(new RectF(0.0F, 0.0F, sceneWidth, sceneHeight), -1476395008);
    }

    @Override
    public boolean onTouchDown(int index, float x, float y)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
        // The back key does the same as the back button and is the only key consumed.
        case KeyEvent.KEYCODE_BACK:
            closeSettings();
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    public void onStateChange(int stateId)
    {
        super.onStateChange(stateId);

        switch (stateId)
        {
        default:
            break;
        // State 13 brings both toggle frames back in line with the current flags.
        case 13:
            refreshToggles();
            break;
        }
    }

    public void closeSettings()
    {
        // With an empty name nothing happens and no click plays; otherwise the click plays and the
        // named scene is resumed.
        String sceneId = Utils.toSafeString(getComponent(0));
        if (!sceneId.equals(""))
        {
            Game.soundManager.playSound("button");
            resumeScene(sceneId);
        }
    }

    @Override
    public void onFrame(int count)
    {
    }

    @Override
    public void onDrawEnd(Renderer g2d)
    {
        // The same sprite is drawn twice at the same position with opposite angles, so the two
        // copies turn in opposite directions.
        g2d.drawNamedSprite("pause_back_angle", 556.0F, 246.0F, 0.5F, 0.5F, 1.0F, 1.0F, rotation, -1);
        g2d.drawNamedSprite("pause_back_angle", 556.0F, 246.0F, 0.5F, 0.5F, 1.0F, 1.0F, -rotation, -1);
    }

    @Override
    public boolean onTouchUp(int index, float x, float y)
    {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public void onLogic()
    {
        spin();
    }

    @Override
    public boolean onTouchMove(int index, float x, float y)
    {
        return false;
    }

    @Override
    public void onLeave()
    {
    }

    @Override
    public void onRelease()
    {
    }

    @Override
    public void onDown()
    {
    }

    @Override
    public void onUp()
    {
    }

    protected void spin()
    {
        // The step scales with the frame delta: a delta of 20 lowers the angle by 1.5.
        rotation = (float)(rotation - 0.075D * GameActivity.getFrameDelta());
        // At -360 or below the angle is wrapped by a full turn, so -360.6 becomes -0.6 and the value
        // stays small.
        if (rotation <= -360.0F)
        {
            rotation += 360.0F;
        }
    }

    /**
     * Sound button: frame 0 when Game.isMusicEnabled(), otherwise 1. Effects button: frame 0 when
     * Game.isSfxEnabled(), otherwise 1.
     */
    public void refreshToggles()
    {
        boolean musicEnabled = Game.isMusicEnabled();
        boolean sfxEnabled = Game.isSfxEnabled();

        FrameCycleButton cycleButton = (FrameCycleButton)Game.getWindowByName("GameSet_sound_on_off");
        if (cycleButton != null)
        {
            if (musicEnabled)
            {
                cycleButton.setFrameIndex(0);
            }
            else
            {
                cycleButton.setFrameIndex(1);
            }
        }

        cycleButton = (FrameCycleButton)Game.getWindowByName("GameSet_sfx_on_off");
        if (cycleButton != null)
        {
            if (sfxEnabled)
            {
                cycleButton.setFrameIndex(0);
            }
            else
            {
                cycleButton.setFrameIndex(1);
            }
        }
    }
}
