/*
 * Checks the settings screen's music and effects toggles against SoundManager's flags, the toggle
 * buttons' frames and a live MediaPlayer. As the asserts pair them, frame 0 of a FrameCycleButton
 * goes with a flag that is on and frame 1 with one that is off. The test plays the menu music
 * itself, turns music off and on, turns effects off, then reopens the screen. Last, it pauses and
 * resumes the activity to see both flags kept.
 */
package com.engine.Kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.og.ui.FrameCycleButton;

import devicehost.DeviceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest {
    @Test
    public void settingsToggleMusicAndEffects() {
        DeviceHost host = new DeviceHost();
        assertTrue(host.waitFor("StartGame", 600));
        SoundManager sounds = Game.soundManager;
        // Started by hand so there is a player under "startmenu" in sounds.players to watch.
        sounds.playMusic("startmenu");
        MediaPlayer music = (MediaPlayer) sounds.players.get("startmenu");
        assertTrue(music.isPlaying());

        host.tap(568, 318);
        assertEquals("GameSet", host.sceneName());
        FrameCycleButton musicButton = (FrameCycleButton) Game.getWindowByName("GameSet_sound_on_off");
        FrameCycleButton sfxButton = (FrameCycleButton) Game.getWindowByName("GameSet_sfx_on_off");
        assertEquals(0, musicButton.getFrameIndex());

        host.tap(378, 207);
        assertFalse(sounds.isMusicEnabled());
        assertEquals(1, musicButton.getFrameIndex());
        assertFalse(music.isPlaying());
        // A second tap on the same toggle turns music back on and restarts the stopped player.
        host.tap(378, 207);
        assertTrue(sounds.isMusicEnabled());
        assertTrue(music.isPlaying());

        host.tap(378, 281);
        assertFalse(sounds.isSfxEnabled());
        assertEquals(1, sfxButton.getFrameIndex());
        // Emptying streams first lets the check after reopening show that, with effects off,
        // leaving and reopening the screen adds nothing to it.
        sounds.streams.clear();
        host.back();
        assertEquals("StartGame", host.sceneName());
        host.tap(568, 318);
        assertTrue(sounds.streams.isEmpty());
        // the toggles come back showing the flags
        assertEquals(1, ((FrameCycleButton) Game.getWindowByName("GameSet_sfx_on_off")).getFrameIndex());
        assertEquals(0, ((FrameCycleButton) Game.getWindowByName("GameSet_sound_on_off")).getFrameIndex());

        // leaving the app and coming back keeps each flag as it was
        host.controller.pause().resume();
        assertTrue(sounds.isMusicEnabled());
        assertFalse(sounds.isSfxEnabled());
    }
}
