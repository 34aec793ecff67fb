/*
 * Opens the bag during a fight and checks that owning weapon_1 is not enough to equip it. Leaving
 * the bag with back keeps weapon_0; only the confirm in the weapon tips dialog switches the player
 * data to weapon_1. loadWeaponConfig has to succeed before the fight starts. A final sideways drag
 * across the weapon's spot must leave the bag open rather than open the dialog.
 */
package com.Dorrabex.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagTest {
    @Test
    public void employingAnOwnedWeaponEquipsItForTheFight() {
        DeviceHost host = Player.returning();
        assertTrue(PlayerProgress.loadWeaponConfig("weapon_1"));
        Player.toFight(host);
        assertEquals("weapon_0", FightManager.getPlayerData().title);

        host.tap(742, 32);
        assertEquals("SceneBag", host.sceneName());
        host.back();
        assertEquals("FightLayer", host.sceneName());
        assertEquals("weapon_0", FightManager.getPlayerData().title);

        host.tap(742, 32);
        host.tap(656, 200);
        assertEquals("DialogWeaponTips", host.sceneName());
        // Fifteen frames let the dialog finish opening before its confirm button is tapped.
        host.frames(15);
        host.tap(500, 340);
        host.frames(3);
        assertEquals("FightLayer", host.sceneName());
        assertEquals("weapon_1", FightManager.getPlayerData().title);
        // The weapon type follows the chosen weapon: 1 for weapon_1.
        assertEquals(1, FightManager.getPlayerData().weaponType);

        // a straight sideways drag slides the strip and opens no weapon on release
        host.tap(742, 32);
        // The drag ends on the spot that a tap opens, so the release there must not count as a
        // tap.
        host.drag(400, 200, 656, 200);
        assertEquals("SceneBag", host.sceneName());
    }
}
