/*
 * Checks weapon buying in the mall with the starting 999 gold. gun_1 costs 500 and comes with 12
 * clip and 35 store bullets. The 1000 price of gun_2 is refused without taking gold, and its
 * confirm leads to the payment scene, while the dialog's other button just closes it. The next tab
 * shows its own weapons, with gun_3 in the first slot, and after 20 frames its labels rest at
 * their final position.
 */
package com.Dorrabex.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeaponShopTest {
    @Test
    public void buyingAWeaponTakesItsPriceAndGivesItsBullets() {
        DeviceHost host = Player.returning();
        Player.toMall(host);
        // Twenty frames let the mall settle before the starting gold is read.
        host.frames(20);
        assertEquals(999, PlayerProgress.getPlayMoney());

        host.tap(400, 240);
        assertEquals("DialogWeaponBuy", host.sceneName());
        host.frames(15);
        host.tap(500, 340);
        assertEquals("GameMall", host.sceneName());
        // 999 - 500 leaves 499.
        assertEquals(499, PlayerProgress.getPlayMoney());
        assertTrue(PlayerProgress.isWeaponUnlocked("gun_1"));
        assertEquals(12, PlayerProgress.getInstallBulletCount("gun_1"));
        assertEquals(35, PlayerProgress.getStoreBulletCount("gun_1"));

        // 1000 gold is too much: nothing is taken, recharge leads to the gold packs
        host.tap(600, 240);
        host.frames(15);
        host.tap(500, 340);
        assertEquals("SceneWPay", host.sceneName());
        assertEquals(499, PlayerProgress.getPlayMoney());
        assertFalse(PlayerProgress.isWeaponUnlocked("gun_2"));
        host.tap(640, 96);
        assertEquals("GameMall", host.sceneName());
        host.tap(600, 240);
        host.frames(15);
        // This button closes the dialog and the weapon stays locked.
        host.tap(300, 340);
        assertEquals("GameMall", host.sceneName());
        assertFalse(PlayerProgress.isWeaponUnlocked("gun_2"));

        // the next tab shows its own weapons
        host.tap(750, 227);
        host.frames(20);
        // its labels slide in onto their resting x
        WeaponShopScene shop = (WeaponShopScene) Game.getWindowByName("LabelShopWeapon");
        // Once at rest, getWeaponY for index 1 equals getWeaponPower for the same index.
        assertEquals(shop.getWeaponPower(1), shop.getWeaponY(1), 0.0f);
        host.tap(200, 240);
        assertEquals("DialogWeaponBuy", host.sceneName());
        // Component 2 of the buy dialog holds the name of the weapon on offer.
        assertEquals("gun_3", Game.getSceneByName("DialogWeaponBuy").getComponent(2));
    }
}
