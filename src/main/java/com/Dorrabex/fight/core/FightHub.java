package com.Dorrabex.fight.core;

import com.Dorrabex.battle.fight.control.FightHud;
import com.Dorrabex.data.NpcTableHolder;
import com.Dorrabex.fight.effect.EffectManager;
import com.Dorrabex.game.battle.control.ReviveController;
import com.Dorrabex.game.fight.DamageTracker;

/**
 * What one fight shares: its zombies (effects), its short-lived sprite effects (sounds), the
 * player's blood (damage) and the fight's own state and HUD, which payState, FightState and
 * BattleController also name.
 */
public class FightHub {
    public static EffectManager effects = new EffectManager();
    public static com.Dorrabex.effect.EffectManager sounds = new com.Dorrabex.effect.EffectManager();
    public static DamageTracker damage = new DamageTracker();
    public static FightHud hud = new FightHud();
    public static FightHud payState = hud;
    public static FightHud FightState = hud;
    public static FightHud BattleController = hud;
    public static ReviveController ReviveController = new ReviveController();
    public static NpcTableHolder map;
}
