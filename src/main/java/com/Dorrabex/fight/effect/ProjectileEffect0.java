/*
 * Builds a fight effect from NPC table row 0, copying its hp, attack, ratio and exp into life,
 * damage, speed and exp; the update overrides only defer to FightEffect.
 */
package com.Dorrabex.fight.effect;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.data.NpcTableHolder;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.og.sprite.Sprite;

public class ProjectileEffect0 extends FightEffect {

    public ProjectileEffect0(int mapIdx, float x, float y) {
        config = NpcTableHolder.npcTable.getNpc(0);
        sprite = config == null ? null : new Sprite(Game.getSpx(config.sprite));
        // If the row or its sprite is missing, the constructor stops here with path null, so
        // FightEffect skips moving and drawing the effect.
        if (config == null || sprite == null) return;

        posX = x;
        posY = y;
        layer = config.tier;
        life = config.hp;
        // update passes maxLife to drawNpcBlood as the full-bar total.
        maxLife = life;
        damage = config.attack;
        speed = config.ratio;
        exp = config.exp;
        sprite.setImage(Game.getSpriteByName(config.sprite));
        sprite.setPos(posX, posY);
        sprite.setFrameDelay(180);
        sprite.setAnim(index);
        sprite.setLoaded(true);
        sprite.setTouchNumEnabled(true);
        sprite.setScale(scaleX2, scaleY2);

        rollDimming();
        sprite.setColor(alpha);

        // Uses the same slot as the spawn point, so the path starts on the segment the effect was
        // placed at.
        path = FightHub.effects.getMap(mapIdx);
        // Rolled after the first setScale, so any mirroring shows only from the first growScale
        // step.
        rollHurt(30);
    }

    @Override
    public void update(Renderer ctx) {
        super.update(ctx);
    }

    @Override
    public void updateEffects() {
        super.updateEffects();
    }
}
