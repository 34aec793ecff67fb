package com.Dorrabex.battle.fight;

/**
 * Marks the screens that sell through the billing code: the gold packs, VIP and the weapon shop.
 */
public interface SceneCallback {
}
