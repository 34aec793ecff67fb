/*
 * Starts the game from a fresh device host and waits up to 600 frames for the start menu. It
 * checks that the menu's effects exist as named objects, and that about and settings both return
 * to the menu on back. The more-games button counts one view in the billing stub. The exit button
 * and back both ask before leaving: no keeps the activity running, yes finishes it.
 */
package com.Dorrabex.scene3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.engine.Kernel.Game;

import devicehost.DeviceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
    @Test
    public void menuButtonsReachTheirScreensAndExitAsks() {
        DeviceHost host = new DeviceHost();
        assertTrue(host.waitFor("StartGame", 600));
        // The menu runs two frames before its objects are looked up.
        host.frames(2);
        // the menu's own effects run as named objects
        assertNotNull(Game.getObject("ObjEffect_1"));
        assertNotNull(Game.getObject("ObjEffect_3"));

        host.tap(568, 263);
        assertEquals("GameAbout", host.sceneName());
        host.back();
        assertEquals("StartGame", host.sceneName());

        host.tap(568, 318);
        assertEquals("GameSet", host.sceneName());
        host.back();
        assertEquals("StartGame", host.sceneName());

        int views = GameInterface.getMoreGamesViews();
        host.tap(568, 428);
        assertEquals(views + 1, GameInterface.getMoreGamesViews());

        host.tap(568, 373);
        // Answering no to the exit question leaves the menu in place.
        assertTrue(host.answer(false));
        assertEquals("StartGame", host.sceneName());
        assertFalse(host.activity.isFinishing());

        // Back on the menu asks the same question.
        host.back();
        assertTrue(host.answer(true));
        assertTrue(host.activity.isFinishing());
    }
}
