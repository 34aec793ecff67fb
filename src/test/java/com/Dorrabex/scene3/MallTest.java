/*
 * Taps through the mall. The coin beside the gold reaches animation frame 1 within 61 frames.
 * Sign-in pays 500 gold once, and a second tap the same day pays nothing. The lottery, VIP and
 * payment buttons each open their scene and return to the mall. Back goes to map select, from
 * which two play taps reach the fight.
 */
package com.Dorrabex.scene3;

import static org.junit.Assert.assertEquals;

import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.og.sprite.Sprite;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Test
    public void mallButtonsReachTheirScreensAndSignInPaysOncePerDay() {
        DeviceHost host = Player.returning();
        Player.toMall(host);
        // the coin beside the gold flashes every 60 ticks
        Sprite coin = Game.getObject("ObjPlayGoldShow").getSprite();
        // Up to 61 frames, one more than the 60-tick period, so one flash always falls inside the
        // loop.
        for (int i = 0; i < 61 && coin.getAnimIndex() != 1; i++) {
            host.frames(1);
        }
        assertEquals(1, coin.getAnimIndex());

        int gold = PlayerProgress.getPlayMoney();
        host.tap(61, 458);
        assertEquals(gold + 500, PlayerProgress.getPlayMoney());
        // A second sign-in on the same day adds nothing.
        host.tap(61, 458);
        assertEquals(gold + 500, PlayerProgress.getPlayMoney());

        host.tap(417, 31);
        assertEquals("SceneLottery", host.sceneName());
        host.tap(53, 24);
        assertEquals("GameMall", host.sceneName());
        host.tap(211, 31);
        assertEquals("SceneVIP", host.sceneName());
        host.tap(640, 96);
        assertEquals("GameMall", host.sceneName());
        host.tap(593, 31);
        assertEquals("SceneWPay", host.sceneName());
        host.tap(640, 96);
        assertEquals("GameMall", host.sceneName());
        host.tap(53, 24);
        assertEquals("SceneMapPass", host.sceneName());
        host.tap(739, 455);
        // Two play taps from map select end in the fight.
        host.tap(739, 455);
        assertEquals("FightLayer", host.sceneName());
    }
}
