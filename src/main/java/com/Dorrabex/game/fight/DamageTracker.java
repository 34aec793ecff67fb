package com.Dorrabex.game.fight;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.scene3.FightAwardScene;
import com.engine.Kernel.Game;

/**
 * The player's blood, which zombies drain. At no blood the revive screen opens; the award screen
 * opens when the fight ends, won with blood left or lost without.
 */
public class DamageTracker {
    protected final float maxAmount = 100.0f;
    protected float amount = maxAmount;

    public float getAmount() {
        return amount;
    }

    public float getMaxAmount() {
        return maxAmount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float reduce(float amount, int damage) {
        return Math.max(0.0f, amount - damage);
    }

    public void reset() {
        amount = maxAmount;
    }

    public int getLevelIndex() {
        return FightManager.getLevelIndex();
    }

    /** Runs each tick. */
    public void checkDeath() {
        if (amount <= 0.0f && FightHub.hud.isEnabled()) {
            Game.getSceneByName("FightLayer").endScene("InterfaceResurgence");
        }
    }

    public void showAward() {
        FightAwardScene award = (FightAwardScene) Game.getSceneByName("SceneFightAward");
        award.applyArgs(amount > 0.0f, FightHub.hud.getGold(), FightHub.hud.getKills(),
                FightHub.hud.getSeconds(), 0);
        Game.getSceneByName("FightLayer").endScene("SceneFightAward");
    }
}
