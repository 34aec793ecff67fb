package com.Dorrabex.game.battle.control;

import com.Dorrabex.fight.core.FightHub;

/**
 * The player's blood as the HUD and the revive screen see it, and the end of a death: revived
 * with full blood, or given up.
 */
public class ReviveController {
    public static float getBlood() {
        return FightHub.blood.getAmount();
    }

    public static float getMaxBlood() {
        return FightHub.blood.getMaxAmount();
    }

    public static void setBlood(float blood) {
        FightHub.blood.setAmount(blood);
    }

    public void setRevived(boolean revived) {
        if (revived) {
            setBlood(getMaxBlood());
        }
    }

    /** Gives up: the fight ends as lost. */
    public void cancel() {
        FightHub.blood.showAward();
    }
}
