/*
 * Drives a fight through the device host to follow the clip and store bullet counts of gun_0. Two
 * shots take the clip from 10 to 8. A reload tap puts the player in sight, where shots are
 * refused, and after 60 frames the clip is full again from the store. Emptying the clip then
 * reloads it without a tap. Buying a clip takes 100 gold and adds 10 store bullets, while with
 * only 50 gold the same tap opens the payment scene and nothing changes.
 */
package com.Dorrabex.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReloadTest {
    @Test
    public void reloadingFillsTheClipFromStoreAndBulletsCanBeBought() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        Player.shootAt(host, 60, 420);
        Player.shootAt(host, 60, 420);
        assertEquals(8, PlayerProgress.getInstallBulletCount("gun_0"));

        host.tap(750, 274);
        assertTrue(FightManager.isInSight());
        // While in sight this shot is not counted, so the clip stays at 8 until the reload ends.
        Player.shootAt(host, 60, 420);
        assertEquals(8, PlayerProgress.getInstallBulletCount("gun_0"));
        host.frames(60);
        assertFalse(FightManager.isInSight());
        // Only the two missing rounds come from the store: 30 becomes 28.
        assertEquals(10, PlayerProgress.getInstallBulletCount("gun_0"));
        assertEquals(28, PlayerProgress.getStoreBulletCount("gun_0"));

        // an empty clip reloads by itself
        for (int i = 0; i < 10; i++) {
            Player.shootAt(host, 60, 420);
        }
        // Sixty frames let the automatic reload finish, and a full clip of 10 leaves the store, 28
        // down to 18.
        host.frames(60);
        assertEquals(10, PlayerProgress.getInstallBulletCount("gun_0"));
        assertEquals(18, PlayerProgress.getStoreBulletCount("gun_0"));

        // a clip of bullets costs the weapon's clip price
        int gold = PlayerProgress.getPlayMoney();
        host.tap(185, 436);
        assertEquals(gold - 100, PlayerProgress.getPlayMoney());
        assertEquals(28, PlayerProgress.getStoreBulletCount("gun_0"));
        // addPlayMoney takes a delta, so adding 50 minus the balance leaves exactly 50 gold, below
        // the 100 price.
        PlayerProgress.addPlayMoney(50 - PlayerProgress.getPlayMoney());
        host.tap(185, 436);
        assertEquals(50, PlayerProgress.getPlayMoney());
        assertEquals(28, PlayerProgress.getStoreBulletCount("gun_0"));
        assertEquals("SceneWPay", host.sceneName());
    }
}
