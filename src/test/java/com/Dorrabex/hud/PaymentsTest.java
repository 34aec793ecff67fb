/*
 * Checks the paid items of the mall against the paid flag of the billing stub. The gold packs add
 * 18000 and 55000 only when paid. The VIP button turns VIP on only when paid, and a further tap
 * shows the already-VIP tip. The test then overrides drawDigits on a renderer, so it records the
 * numbers the mall draws for the VIP time instead of drawing them.
 */
package com.Dorrabex.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.scene3.MallLayer;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    @Test
    public void goldPacksAndVipGrantOnlyWhenPaid() {
        DeviceHost host = Player.returning();
        Player.toMall(host);
        int gold = PlayerProgress.getPlayMoney();

        host.tap(593, 31);
        assertEquals("SceneWPay", host.sceneName());
        host.tap(320, 290);
        // The unpaid tap leaves gold unchanged.
        assertEquals(gold, PlayerProgress.getPlayMoney());
        GameInterface.setPaidForTest(true);
        host.tap(320, 290);
        assertEquals(gold + 18000, PlayerProgress.getPlayMoney());
        // A second pack adds on top of the first: 18000 + 55000 over the starting gold.
        host.tap(570, 290);
        assertEquals(gold + 18000 + 55000, PlayerProgress.getPlayMoney());
        host.tap(640, 96);

        // Back to unpaid, so the first VIP tap is refused.
        GameInterface.setPaidForTest(false);
        host.tap(211, 31);
        assertEquals("SceneVIP", host.sceneName());
        host.tap(285, 339);
        assertFalse(PlayerProgress.isVipActive());
        GameInterface.setPaidForTest(true);
        host.tap(285, 339);
        assertTrue(PlayerProgress.isVipActive());
        // Buying VIP while it is active only sets the tip image.
        host.tap(285, 339);
        assertEquals("tipshavedvip", FightManager.tipImage);

        // the mall shows the VIP time left as hours, minutes and seconds of the last day
        List<Integer> shown = new ArrayList<>();
        // In this anonymous subclass every drawDigits call adds its value to shown and draws
        // nothing.
        Renderer spy = new Renderer(Game.getSceneByName("GameMall")) {
            @Override
            public void drawDigits(TextureRegion digits, float x, float y, float anchorX, float anchorY, float scaleX,
                    float scaleY, float rotation, int value, float spacing, int argb) {
                shown.add(value);
            }
        };
        ((MallLayer) Game.getSceneByName("GameMall")).drawTimeDigits(spy);
        // Only the first two values are checked, hours and minutes, for a freshly bought VIP; the
        // seconds are not compared.
        assertEquals(Arrays.asList(23, 59), shown.subList(0, 2));
    }
}
