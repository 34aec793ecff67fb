package com.Dorrabex.platform.core.unlock;

import com.Dorrabex.battle.fight.control.BattleController;

/**
 * The paid unlock of a locked stage, through the game's billing.
 */
public class UnlockService {
    public static void requestUnlock(String payCode) {
        BattleController.purchase(payCode);
    }
}
