/*
 * Runs a fight into defeat. A spawned zombie that reaches the end of its path cuts blood by its
 * damage. Low blood turns on special mode, and the last medikit turns it off. Blood set to 1
 * drains to the revive screen within 600 frames. With too little gold the revive button leads to
 * the payment scene, and a paid pack returns to the revive screen; a revive then costs 3000 gold
 * and refills blood. Giving up at the second revive ends on the award screen with the next-stage
 * button hidden and stage 1 still locked.
 */
package com.Dorrabex.game.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.effect.FightEffect;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;

import cn.cmgame.billing.api.GameInterface;

import devicehost.DeviceHost;
import devicehost.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoseTest {
    @Test
    public void zombiesDrainBloodToTheReviveScreen() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        Player.zombie(host, 10);
        // Waits up to 2000 frames for the first loss of blood, so the loop stops at the first hit.
        for (int i = 0; i < 2000 && FightHub.blood.getAmount() == 100.0f; i++) {
            host.frames(1);
        }
        // a zombie at the end of its path hits for its damage
        boolean hitByOne = false;
        // A match with the damage of any one zombie on the field is enough, because the test does
        // not track which zombie hit.
        for (Object zombie : FightHub.effects.getEffects()) {
            hitByOne |= FightHub.blood.getAmount() == 100.0f - ((FightEffect) zombie).damage;
        }
        assertTrue(hitByOne);

        // low blood starts the heartbeat
        FightHub.blood.setAmount(70.0f);
        // Two frames let the fight react to blood at 70.
        host.frames(2);
        assertTrue(FightManager.isSpecialMode());
        // the last medikit refills blood and stops it
        host.tap(623, 30);
        host.frames(2);
        assertEquals(0, PlayerProgress.getFrostMedikitCount());
        assertFalse(FightManager.isSpecialMode());

        FightHub.blood.setAmount(1.0f);
        assertTrue(host.waitFor("InterfaceResurgence", 600));
        // Draining stops at exactly 0, not below.
        assertEquals(0.0f, FightHub.blood.getAmount(), 0.0f);

        // too little gold to revive: recharge leads to the gold packs, and a bought pack comes back
        host.frames(30);
        host.tap(508, 344);
        assertEquals("SceneWPay", host.sceneName());
        // From here the billing stub reports every purchase as paid, so the pack tapped next is
        // granted.
        GameInterface.setPaidForTest(true);
        host.tap(320, 290);
        host.tap(640, 96);
        assertEquals("InterfaceResurgence", host.sceneName());

        // reviving costs 3000 gold and refills blood
        int gold = PlayerProgress.getPlayMoney();
        // Thirty frames let the revive screen take taps again, as after its first opening.
        host.frames(30);
        host.tap(508, 344);
        assertEquals("FightLayer", host.sceneName());
        // Gold is read after the pack was bought, so the difference is the revive alone.
        assertEquals(gold - 3000, PlayerProgress.getPlayMoney());
        // refilled, less what a zombie at the end of its path may have hit since
        assertTrue(FightHub.blood.getAmount() > 80.0f);

        // giving up ends the fight as lost
        FightHub.blood.setAmount(1.0f);
        assertTrue(host.waitFor("InterfaceResurgence", 600));
        host.frames(30);
        host.tap(325, 344);
        assertEquals("SceneFightAward", host.sceneName());
        // a lost fight offers no next stage
        assertTrue(Game.getWindowByName("SceneFightAward_btn1").hidden);
        // The lost fight records no pass for stage 1 of map 0.
        assertFalse(PlayerProgress.isMapPassed(0, 1));
    }
}
