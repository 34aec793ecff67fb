package com.Dorrabex.battle.fight.control;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.effect.FightEffect;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.TextureRegion;
import com.og.util.Rect;

/**
 * One fight's state and its HUD: the phase (1, then 2), the zombies spawned in it, the kills and
 * the gold they paid, the time fought, and the blood bar, kill and gold counters.
 */
public class FightHud {
    protected int phase = 1;
    protected int progress = 0;
    protected int kills = 0;
    protected int gold = 0;
    protected long timeMs = 0;
    protected boolean enabled = true;

    /** Starts a fight afresh, before the fight scene is shown. */
    public static void start() {
        FightHub.hud.reset();
    }

    public void reset() {
        phase = 1;
        progress = 0;
        kills = 0;
        gold = 0;
        timeMs = 0;
        enabled = true;
        FightHub.effects.clearEffects();
        FightHub.effects.resetSpawnCount();
        FightHub.spriteEffects.clearAll();
        FightHub.blood.reset();
        FightManager.setInSight(false);
    }

    /** Back from a pause or another screen over the fight: the fight goes on. */
    public void resume() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Leaves the fight from the pause screen: nothing of it is left on the field. */
    public void end() {
        enabled = false;
        FightHub.effects.clearEffects();
        FightHub.spriteEffects.clearAll();
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpawnCount(int count) {
        progress = count;
    }

    /** A kill counts and pays its gold to the player. */
    public void addKill(FightEffect effect) {
        kills++;
        gold += effect.exp;
        PlayerProgress.addPlayMoney(effect.exp);
    }

    public int getKills() {
        return kills;
    }

    public int getGold() {
        return gold;
    }

    public int getSeconds() {
        return (int) (timeMs / 1000);
    }

    // The fight calls these on a kill made with or without a finger down, on a release and on
    // each phase-1 spawn tick; nothing of the fight depends on them (setSpawnCount already keeps
    // the progress, update the time).
    public void handleActive() {
    }

    public void handleInactive() {
    }

    public void releaseTouch() {
    }

    public void tickSpawn() {
    }

    public void update() {
        timeMs += GameActivity.getFrameDelta();
    }

    public void drawBack(Renderer renderer) {
        TextureRegion bg = Game.getSpriteByName("npcblood_bg");
        if (bg != null) {
            renderer.drawSpriteScaled(bg, 130.0f, 70.0f, 0.5f, 0.5f, 2.0f, 2.0f, 0.0f, -1);
        }
    }

    public void drawMiddle(Renderer renderer) {
        TextureRegion blood = Game.getSpriteByName("npcblood");
        if (blood != null) {
            float width = blood.getWidth() * FightHub.blood.getAmount() / FightHub.blood.getMaxAmount();
            renderer.drawFrameScaled(blood, new Rect(0.0f, 0.0f, width, blood.getHeight()),
                    130.0f - blood.getWidth(), 70.0f, 0.0f, 0.5f, 2.0f, 2.0f, 0.0f, -1);
        }
    }

    public void drawFront(Renderer renderer) {
        TextureRegion digits = Game.getSpriteByName("KillNum");
        if (digits != null) {
            renderer.drawDigits(digits, 330.0f, 30.0f, 0.0f, 0.5f, 1.0f, 1.0f, 0.0f, kills, 1.0f, -1);
        }
    }

    public void drawTop(Renderer renderer) {
        TextureRegion digits = Game.getSpriteByName("GoldNum");
        if (digits != null) {
            renderer.drawDigits(digits, 330.0f, 60.0f, 0.0f, 0.5f, 1.0f, 1.0f, 0.0f, gold, 1.0f, -1);
        }
    }
}
