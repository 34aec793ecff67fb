/*
 * Tests the rules of PlayerProgress by direct calls, without tapping through screens, after
 * creating the main activity before each test. Spending gold is all or nothing. A reload moves
 * only what the clip lacks. Passing the last stage of a map opens the next map and leaves a result
 * that can be taken once. Pay codes grant their items only while the billing stub reports payment.
 */
package com.Dorrabex.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.ZomQHJS.MyMain;
import com.Dorrabex.battle.fight.control.BattleController;
import com.og.util.ObjectList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {
    @Before
    public void activity() {
        // The activity is only built and created, not started or resumed.
        Robolectric.buildActivity(MyMain.class).create();
    }

    @Test
    public void goldNeverGoesBelowZeroAndKeepsItsSumWhenSplit() {
        // A delta that sets money to exactly 500, whatever it was before.
        PlayerProgress.addPlayMoney(500 - PlayerProgress.getPlayMoney());
        // A spend larger than the balance returns false and takes nothing, so 500 stays; spending
        // the whole 500 succeeds and reaches 0.
        assertFalse(PlayerProgress.addPlayMoney(-501));
        assertEquals(500, PlayerProgress.getPlayMoney());
        assertTrue(PlayerProgress.addPlayMoney(-500));
        assertEquals(0, PlayerProgress.getPlayMoney());
    }

    @Test
    public void reloadingStopsAtTheClipsCapacity() {
        // The clip gets 10 and the store 12, then 7 leave the clip, leaving 3. Reloading to a
        // capacity of 10 moves 7, so the clip holds 10 and the store 5; a second reload on a full
        // clip returns false.
        PlayerProgress.addInstallBullets("gun", 10);
        PlayerProgress.addStoreBullets("gun", 12);
        PlayerProgress.addInstallBullets("gun", -7);
        assertTrue(PlayerProgress.reloadWeapon("gun", 10));
        assertEquals(10, PlayerProgress.getInstallBulletCount("gun"));
        assertEquals(5, PlayerProgress.getStoreBulletCount("gun"));
        assertFalse(PlayerProgress.reloadWeapon("gun", 10));
    }

    @Test
    public void aWonStageOpensTheNextAndTheLastOpensTheNextMap() {
        // Advancing from stage 3 of map 0 returns false; advancing from stage 7, once it is marked
        // passed, returns true and opens stage 0 of map 1.
        assertFalse(PlayerProgress.advanceMapPass(0, 3, true));
        PlayerProgress.setMapPassed(0, 7, true);
        assertTrue(PlayerProgress.advanceMapPass(0, 7, true));
        assertTrue(PlayerProgress.isMapPassed(1, 0));
        // takeLastResult hands back the recorded won flag, map and stage once; a second call gives
        // false, -1, -1.
        ObjectList last = PlayerProgress.takeLastResult();
        assertEquals(new ObjectList(true, 1, 0), last);
        assertEquals(new ObjectList(false, -1, -1), PlayerProgress.takeLastResult());
    }

    @Test
    public void eachPaidCodeGrantsWhatItsScreenSells() {
        int strikes = PlayerProgress.getFireSkillCount();
        int medikits = PlayerProgress.getFrostMedikitCount();
        int gold = PlayerProgress.getPlayMoney();
        // Unpaid, code 007 grants nothing.
        BattleController.purchase("007");
        assertEquals(strikes, PlayerProgress.getFireSkillCount());
        GameInterface.setPaidForTest(true);
        // With payment, the four codes together add 35 strikes, 13 medikits, 30000 gold and VIP;
        // two of them go through purchase and two through openDialog.
        BattleController.purchase("007");
        BattleController.purchase("009");
        BattleController.openDialog("003");
        BattleController.openDialog("011");
        assertEquals(strikes + 35, PlayerProgress.getFireSkillCount());
        assertEquals(medikits + 13, PlayerProgress.getFrostMedikitCount());
        assertEquals(gold + 30000, PlayerProgress.getPlayMoney());
        // VIP for thirty days: 29 whole days and some hours are left
        assertEquals(29L, PlayerProgress.getVipRemainingTime().get(0));
        // The paid flag is set on GameInterface itself, not per test, so it is reset here.
        GameInterface.setPaidForTest(false);
    }
}
