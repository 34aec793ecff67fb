/*
 * Drives the map select screen. getSelectedIndex gives the map tab, and findActive gives the
 * chosen open stage on that map, or -1. A locked stage refuses a tap. A double tap on the open
 * stage loads the Map_0_0 row and enters the mall. Stage 2 of map 0 is sold through a paid tap
 * once stage 1 is passed. Finally, a recorded last result of won, map 1, stage 3 makes the screen
 * open on map 1 with stage 3 active.
 */
package com.Dorrabex.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.og.util.ObjectList;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapSelectTest {
    @Test
    public void openStagesGoToTheMallAndLockedOnesRefuse() {
        DeviceHost host = Player.returning();
        host.tap(568, 208);
        MapSelect maps = (MapSelect) Game.getWindowByName("LabelMap");
        assertEquals(0, maps.getSelectedIndex());
        assertEquals(0, maps.findActive());

        host.tap(295, 197);
        // A tap on a locked stage leaves stage 0 active.
        assertEquals(0, maps.findActive());
        host.tap(310, 88);
        assertEquals(1, maps.getSelectedIndex());
        // Map 1 has no open stage here, so findActive gives -1, and the play tap below does not
        // leave map select.
        assertEquals(-1, maps.findActive());
        host.tap(739, 455);
        assertEquals("SceneMapPass", host.sceneName());
        // Back to the tab of map 0.
        host.tap(100, 88);

        // a double tap on the open stage loads its row and goes to the mall
        host.tap(100, 197);
        // The second of two taps on the same open stage enters the mall.
        host.tap(100, 197);
        assertEquals("GameMall", host.sceneName());
        assertEquals(0, FightManager.getMapIndex());
        assertEquals(0, FightManager.getLevelIndex());
        assertEquals("Map_0_0", FightManager.getMapRepetency().name);
        host.tap(53, 24);
        assertEquals("SceneMapPass", host.sceneName());
        maps = (MapSelect) Game.getWindowByName("LabelMap");

        // stage 3 is sold by pay code 001 once stage 2 is open
        PlayerProgress.setMapPassed(0, 1, true);
        host.tap(490, 197);
        // Unpaid, the tap leaves the stage locked.
        assertFalse(PlayerProgress.isMapPassed(0, 2));
        GameInterface.setPaidForTest(true);
        host.tap(490, 197);
        assertTrue(PlayerProgress.isMapPassed(0, 2));
        assertEquals(2, maps.findActive());
        host.tap(739, 455);
        // Play then starts from the bought stage, index 2.
        assertEquals(2, FightManager.getLevelIndex());

        host.tap(53, 24);
        host.back();
        // Back from map select returns to the start menu.
        assertEquals("StartGame", host.sceneName());

        // after a won stage of another map, map select shows that map's own open stages
        for (int stage = 0; stage < 4; stage++) {
            PlayerProgress.setMapPassed(1, stage, true);
        }
        // The window is read when map select next opens, and decides its map and stage.
        PlayerProgress.setLastResult(new ObjectList(true, 1, 3));
        host.tap(568, 208);
        // Fetched again after the screen reopens, as on the earlier return.
        maps = (MapSelect) Game.getWindowByName("LabelMap");
        assertEquals(1, maps.getSelectedIndex());
        assertEquals(3, maps.findActive());
    }
}
