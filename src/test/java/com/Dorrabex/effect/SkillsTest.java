/*
 * Checks the two fight skills through taps on their buttons. The air strike kills every zombie on
 * the field and credits the exp of each as gold. The medikit sets blood back to 100. When either
 * stock is empty, its button opens the skill shop, which grants nothing unless the billing stub
 * reports payment. The waits are frame loops with caps, so they follow the spawn and death timing
 * of the first phase rather than a fixed frame count.
 */
package com.Dorrabex.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class SkillsTest {
    @Test
    public void theAirStrikeKillsTheFieldAndTheMedikitRefillsBlood() {
        DeviceHost host = Player.returning();
        Player.toFight(host);
        // a longer first phase, so the field stays in the fight while the strike is tested
        FightManager.getMapRepetency().count = 9;
        // Up to 400 single frames, until two zombie effects are live; the cap stops a slow spawn
        // from hanging the test.
        for (int i = 0; i < 400 && FightHub.effects.getEffectCount() < 2; i++) {
            host.frames(1);
        }
        int gold = PlayerProgress.getPlayMoney();
        int paid = 0;
        // The gold expected from the strike is the sum of exp over the effects on the field at the
        // moment of the tap.
        for (Object zombie : FightHub.effects.getEffects()) {
            paid += ((FightEffect) zombie).exp;
        }
        host.tap(509, 30);
        assertEquals(1, PlayerProgress.getFireSkillCount());
        for (int i = 0; i < 300 && FightHub.hud.getKills() < 2; i++) {
            host.frames(1);
        }
        assertEquals(2, FightHub.hud.getKills());
        assertEquals(gold + paid, PlayerProgress.getPlayMoney());

        // with no strikes left the skill shop opens; unpaid, it gives nothing
        PlayerProgress.addFireSkill(-1);
        host.tap(509, 30);
        assertEquals("InterfaceBuySkills", host.sceneName());
        host.frames(30);
        // Without the paid flag this buy tap grants nothing, so the strike count stays at zero.
        host.tap(320, 290);
        assertEquals(0, PlayerProgress.getFireSkillCount());
        // This tap leaves the shop and returns to the fight.
        host.tap(640, 96);
        assertEquals("FightLayer", host.sceneName());

        FightHub.blood.setAmount(40.0f);
        host.tap(623, 30);
        // The medikit sets blood to full rather than adding a fixed amount: 40 becomes exactly
        // 100, and it uses up the last medikit.
        assertEquals(100.0f, FightHub.blood.getAmount(), 0.0f);
        assertEquals(0, PlayerProgress.getFrostMedikitCount());
        FightHub.blood.setAmount(40.0f);
        host.tap(623, 30);
        assertEquals("InterfaceBuySkills", host.sceneName());
        // With no medikit left the tap only opens the shop, so blood stays below 100.
        assertTrue(FightHub.blood.getAmount() < 100.0f);
    }
}
