/*
 * Drives one fight through the pause screen using the DeviceHost harness, checking what pausing
 * freezes and what the pause buttons change. It starts as a returning player, so no guide covers
 * the buttons. It enters stage 1 and keeps the first living zombie and the fight music's
 * MediaPlayer from Game.soundManager. Each step (pause, resume, BACK, the two sound toggles, help,
 * quit) expects the scene the step before left on top, so the order matters.
 */
package com.engine.Kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.Dorrabex.fight.effect.FightEffect;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void pauseStopsTheFightUntilResumedOrEnded() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        FightEffect zombie = Player.zombie(host, 10);
        MediaPlayer music = (MediaPlayer) Game.soundManager.players.get("gameing");
        assertTrue(music.isPlaying());

        host.tap(23, 22);
        assertEquals("InterfacePause", host.sceneName());
        assertFalse(music.isPlaying());
        float y = zombie.getPosY();
        host.frames(30);
        // The tolerance is zero: 30 frames spent paused must leave the zombie exactly where it
        // stood.
        assertEquals(y, zombie.getPosY(), 0.0f);
        host.tap(397, 246);
        assertEquals("FightLayer", host.sceneName());
        assertTrue(music.isPlaying());
        host.frames(10);
        // After resuming, 10 frames must carry the zombie's y past the value it was frozen at.
        assertTrue(zombie.getPosY() > y);

        host.back();
        assertEquals("InterfacePause", host.sceneName());
        host.frames(20);
        host.tap(228, 214);
        // Muting is read through Game's flag, and the fight music that was already playing must
        // stop with it.
        assertFalse(Game.isMusicEnabled());
        assertFalse(music.isPlaying());
        host.tap(226, 284);
        assertFalse(Game.isSfxEnabled());
        host.tap(570, 216);
        assertEquals("GameHelp", host.sceneName());
        host.tap(53, 24);
        assertEquals("InterfacePause", host.sceneName());
        // BACK on the pause screen goes straight back to the fight, as the resume button did.
        host.back();
        assertEquals("FightLayer", host.sceneName());

        host.tap(23, 22);
        host.frames(20);
        host.tap(574, 282);
        host.frames(5);
        // Quitting from pause lands on map select, not on the start menu.
        assertEquals("SceneMapPass", host.sceneName());
    }
}
