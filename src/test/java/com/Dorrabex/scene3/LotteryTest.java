/*
 * Spins the lottery wheel of the mall. A spin takes 1500 of 2000 gold and starts the wheel, and
 * back is refused while it turns. Within 3000 frames the wheel stops, having added one to three
 * medikits. With 500 gold left, another spin neither starts nor takes gold, and the gold button
 * leads to payment and returns to the lottery.
 */
package com.Dorrabex.scene3;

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
public class LotteryTest {
    @Test
    public void aSpinCostsGoldAndGivesTheMedikitsTheWheelShows() {
        DeviceHost host = Player.returning();
        Player.toMall(host);
        host.tap(417, 31);
        LotteryScene lottery = (LotteryScene) Game.getSceneByName("SceneLottery");

        // A delta that sets gold to exactly 2000.
        PlayerProgress.addPlayMoney(2000 - PlayerProgress.getPlayMoney());
        int medikits = PlayerProgress.getFrostMedikitCount();
        host.tap(598, 419);
        assertTrue(lottery.spinning);
        // 2000 - 1500 leaves 500.
        assertEquals(500, PlayerProgress.getPlayMoney());
        // Back during a spin leaves the lottery open.
        host.tap(53, 24);
        assertEquals("SceneLottery", host.sceneName());
        for (int i = 0; i < 3000 && lottery.spinning; i++) {
            host.frames(1);
        }
        assertFalse(lottery.spinning);
        int won = PlayerProgress.getFrostMedikitCount() - medikits;
        // The prize varies, so only its range is checked.
        assertTrue(won >= 1 && won <= 3);

        // 500 gold is too little for another spin; buy leads to the gold packs
        host.tap(598, 419);
        assertFalse(lottery.spinning);
        assertEquals(500, PlayerProgress.getPlayMoney());
        host.tap(593, 31);
        assertEquals("SceneWPay", host.sceneName());
        host.tap(640, 96);
        assertEquals("SceneLottery", host.sceneName());
        // Once the wheel is idle, back returns to the mall.
        host.tap(53, 24);
        assertEquals("GameMall", host.sceneName());
    }
}
