package com.Dorrabex.fight.core;

import com.Dorrabex.battle.fight.control.FightHud;
import com.Dorrabex.data.NpcTableHolder;
import com.Dorrabex.fight.effect.EffectManager;
import com.Dorrabex.game.battle.control.ReviveController;
import com.Dorrabex.game.fight.DamageTracker;

/**
 * What one fight shares: its zombies (effects), its short-lived sprite effects, the player's
 * blood and the fight's own state and HUD.
 */
public class FightHub {
    public static EffectManager effects = new EffectManager();
    public static com.Dorrabex.effect.EffectManager spriteEffects = new com.Dorrabex.effect.EffectManager();
    public static DamageTracker blood = new DamageTracker();
    public static FightHud hud = new FightHud();
    public static ReviveController revive = new ReviveController();
    public static NpcTableHolder npcTables;
}
