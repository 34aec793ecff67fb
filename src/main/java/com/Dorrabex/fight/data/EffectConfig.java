package com.Dorrabex.fight.data;

/**
 * One NPC row: id, name, life (hp), attack, the gold its kill gives (exp), speed (ratio), the
 * SpriteX and image name (sprite), its sound and its tier.
 */
public class EffectConfig {
    public int id;
    public String name = "";
    public int hp;
    public int attack;
    public int exp;
    public float ratio;
    public String sprite = "";
    public String audio = "";
    public int tier;

    public EffectConfig() {
    }

    public EffectConfig(EffectConfig other) {
        id = other.id;
        name = other.name;
        hp = other.hp;
        attack = other.attack;
        exp = other.exp;
        ratio = other.ratio;
        sprite = other.sprite;
        audio = other.audio;
        tier = other.tier;
    }
}
