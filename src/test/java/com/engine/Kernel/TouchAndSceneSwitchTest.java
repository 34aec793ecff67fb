/*
 * Checks that a button fires only when both press and release land on it. It also checks that
 * tapping Start makes SceneMapPass the current scene, sets the menu scene's hidden flag and clears
 * the new scene's. The menu is looked up by name before the switch so its flag can be read
 * afterwards.
 */
package com.engine.Kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import devicehost.DeviceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchAndSceneSwitchTest {
    @Test
    public void aTapFiresTheButtonAndSwitchesTheCurrentSceneByName() {
        DeviceHost host = new DeviceHost();
        assertTrue(host.waitFor("StartGame", 600));
        ScriptedNode menu = Game.getSceneByName("StartGame");

        // pressed on Start, released off it: no button fires
        host.touch(MotionEvent.ACTION_DOWN, 568, 208);
        host.frames(2);
        host.touch(MotionEvent.ACTION_UP, 300, 100);
        host.frames(3);
        assertEquals("StartGame", host.sceneName());

        host.tap(568, 208);
        assertEquals(Game.getSceneByName("SceneMapPass"), Game.getCurrentScene());
        assertTrue(menu.hidden);
        assertFalse(Game.getCurrentScene().hidden);
    }
}
