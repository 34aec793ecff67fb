/*
 * Plays a stage to the award screen by calling Player.winStage until that scene appears, since one
 * call may not finish both phases. The loop records whether phase 2 was ever seen. After the win
 * it checks three kills and the gold credit, then retries the same stage: phase, kills and effects
 * are reset, while stage 1 of map 0 stays open. A second win then takes the next-stage button back
 * to map select with that stage active.
 */
package com.Dorrabex.fight.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.scene.MapSelect;
import com.engine.Kernel.Game;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinTest {
    @Test
    public void killingBothPhasesWinsTheStageAndOpensTheNext() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        int gold = PlayerProgress.getPlayMoney();
        boolean splashed = false;
        while (!host.sceneName().equals("SceneFightAward")) {
            Player.winStage(host);
            // The |= keeps the flag set once phase 2 is reached, even if later calls see another
            // phase.
            splashed |= FightHub.hud.getPhase() == 2;
        }
        assertTrue(splashed);
        assertEquals(3, FightHub.hud.getKills());
        // The gold counted by the HUD during the fight is added to the player's money.
        assertEquals(gold + FightHub.hud.getGold(), PlayerProgress.getPlayMoney());
        // The award screen runs 120 frames before the retry tap.
        host.frames(120);

        // retry: the same stage again, fresh
        host.tap(253, 344);
        assertEquals("FightLayer", host.sceneName());
        assertEquals(1, FightHub.hud.getPhase());
        assertEquals(0, FightHub.hud.getKills());
        assertEquals(0, FightHub.effects.getEffectCount());
        assertTrue(PlayerProgress.isMapPassed(0, 1));

        Player.winStage(host);
        // The award screen again runs 120 frames before its next-stage button is tapped.
        host.frames(120);
        host.tap(452, 344);
        host.frames(5);
        assertEquals("SceneMapPass", host.sceneName());
        MapSelect maps = (MapSelect) Game.getWindowByName("LabelMap");
        assertEquals(0, maps.getSelectedIndex());
        assertEquals(1, maps.findActive());
    }
}
