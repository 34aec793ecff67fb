package com.Dorrabex.fight.effect;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.data.NpcTableHolder;
import com.og.Kernel.DrawContext;
import com.og.Kernel.Engine;
import com.og.sprite.Sprite;

/**
 * Effect type 2, built from config row 2. All behaviour comes from FightEffect.
 */
public class ProjectileEffect2 extends FightEffect {

    public ProjectileEffect2(int mapIdx, float x, float y) {
        config = NpcTableHolder.EffectConfigTable.get(2);
        sprite = new Sprite(Engine.getEffectByName(config.animName));
        if (config == null || sprite == null) return;

        posX = x;
        posY = y;
        layer = config.layer;
        life = config.life;
        // flags keeps the starting life. update passes it to drawNpcBlood as the full-bar total.
        flags = life;
        damage = config.damage;
        speed = config.speed;
        zOrder = config.zOrder;
        sprite.setImage(Engine.getSpriteByName(config.imageName));
        sprite.setPos(posX, posY);
        sprite.setFrameDelay(180);
        sprite.setAnim(index);
        sprite.setLoaded(true);
        sprite.setTouchNumEnabled(true);
        sprite.setScale(scaleX2, scaleY2);

        getEffects();
        sprite.setColor(alpha);

        // A private path copy for the spawn slot. The following roll of 30 may set hurt, which
        // mirrors the scale.
        path = FightHub.effects.getMap(mapIdx);
        checkTimer(30);
    }

    @Override
    public void update(DrawContext ctx) {
        super.update(ctx);
    }

    @Override
    public void updateEffects() {
        super.updateEffects();
    }
}
