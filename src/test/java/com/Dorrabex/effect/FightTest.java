package com.Dorrabex.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.data.NpcTableHolder;
import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.effect.FightEffect;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FightTest {
    @Test
    public void zombiesComeAndTheCrosshairShootsThem() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        // a fresh fight: phase 1, full blood, the stage's counts, weapon_0 loaded
        assertEquals(1, FightHub.hud.getPhase());
        assertEquals(100.0f, FightHub.blood.getAmount(), 0.0f);
        assertEquals(2, FightManager.getMapRepetency().count);
        assertEquals("weapon_0", FightManager.getPlayerData().title);
        assertEquals(10, PlayerProgress.getInstallBulletCount("gun_0"));

        // zombies come on a walk path, with their NPC row's life, and walk
        FightEffect first = Player.zombie(host, 10);
        assertNotNull(first);
        assertTrue(first.life == 300 || first.life == 450 || first.life == 600);
        float y = first.getPosY();
        host.frames(30);
        assertTrue(first.getPosY() > y);

        // dragging moves the crosshair by the finger's travel
        float aimX = FightManager.getTouchPoint().x;
        host.drag(300, 300, 350, 320);
        assertEquals(aimX + 50, FightManager.getTouchPoint().x, 1.0f);

        // a miss shows the miss mark once, however many zombies are on the field
        for (int i = 0; i < 400 && FightHub.effects.getEffectCount() < 2; i++) {
            host.frames(1);
        }
        int marks = FightHub.spriteEffects.additiveEffects.size();
        Player.shootAt(host, 60, 420);
        assertEquals(9, PlayerProgress.getInstallBulletCount("gun_0"));
        int missMarks = 0;
        for (Object effect : FightHub.spriteEffects.additiveEffects) {
            missMarks += effect instanceof GunShadowEffect ? 1 : 0;
        }
        assertEquals(1, missMarks);

        // hits take the weapon's damage, twice on a critical; a kill counts and pays its gold
        int life = first.life;
        int gold = PlayerProgress.getPlayMoney();
        Player.shootAt(host, first.getPosX(), first.getPosY());
        assertTrue(first.life == life - 200 || first.life == life - 400);
        while (first.life > 0) {
            Player.shootAt(host, first.getPosX(), first.getPosY());
        }
        assertEquals(1, FightHub.hud.getKills());
        assertEquals(gold + first.exp, PlayerProgress.getPlayMoney());
        // a dead zombie playing its death takes no more hits
        Player.shootAt(host, first.getPosX(), first.getPosY());
        assertEquals(1, FightHub.hud.getKills());

        // on the first map, stages 7 and 8 raise the zombies' attack
        FightManager.setLevelIndex(6);
        assertEquals(5 + 67, NpcTableHolder.npcTable.getNpc(0).attack);
        FightManager.setLevelIndex(7);
        assertEquals(5 + 105, NpcTableHolder.npcTable.getNpc(0).attack);
    }
}
