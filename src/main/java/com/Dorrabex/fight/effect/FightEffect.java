/*
 * Shared behaviour for fight effects: subclass constructors fill config, life, speed, sprite and
 * path, and this class then moves, animates, scales and draws them. EffectManager calls
 * updateEffects each tick. That call moves the effect along its path, then loops: animation 1
 * until its last frame, then back to animation 0 and a 41-tick rest. Once life is zero it plays
 * animation 2 and then sets layer -1 so the manager removes it. update draws the sprite and, while
 * hit is set, the blood bar.
 */
package com.Dorrabex.fight.effect;

import android.graphics.PointF;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.fight.data.EffectConfig;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.bounce.BouncePath;
import com.og.util.Utils;
import com.og.util.Vector2;

/**
 * Base for fight effects. Each follows a BouncePath copy, takes hits through life, and drains
 * FightHub.blood each time its arrival animation completes.
 */
public abstract class FightEffect extends Node {

    public EffectConfig config;
    public float speed;
    public int life;
    public int damage;
    public int exp;

    protected boolean visible = true;
    protected BouncePath path;
    protected boolean finished = false;
    protected boolean hit = false;

    protected boolean critical;
    protected int hitFrame;
    protected int scaleTick = 0;
    protected int hitTick = 0;
    /**
     * Starts partly transparent; fadeIn adds 1 on each updateEffects call, reaching 255 after 148
     * calls.
     */
    protected int alpha = 107;
    protected boolean hurt = false;

    /**
     * Indexed by map index and used in growScale as the tick count between scale steps, not as
     * movement speed. Indexes outside 0 to 3 use 35.
     */
    protected static final float[] speedTable = {
            35.0f, 20.0f, 15.0f, 15.0f
    };
    protected final float minScale = 0.05f;
    protected final float maxScale = 2.0f;

    protected float duration;
    protected boolean blinking;
    protected int blinkTick;
    protected boolean blinkDone;
    protected float scaleX2 = 0.6f, scaleY2 = 0.6f;

    public FightEffect() {
        duration = 35.0f;
        blinking = false;
        blinkTick = 0;
        blinkDone = false;
        index = 0;
        duration = getMapDuration();
    }

    protected float getMapDuration() {
        int mapIdx = FightManager.getMapIndex();
        if (mapIdx >= 0 && mapIdx < speedTable.length) {
            return speedTable[mapIdx];
        }
        return 35.0f;
    }

    /**
     * With threshold 30, rolls 0 to 29 set hurt, and hurt makes growScale mirror the x scale.
     */
    protected void rollHurt(int threshold) {
        int roll = Utils.randomInt(0, 100);
        if (roll < threshold) {
            setHurt(true);
        }
    }

    @Override
    public void update(Renderer ctx) {
        if (sprite == null || path == null) return;

        sprite.setPos(posX, posY);
        sprite.draw(ctx);

        if (isHit()) {
            FightHub.effects.drawNpcBlood(ctx, sprite, posX, posY, maxLife, life);
        }
    }

    protected void setHurt(boolean hurtVal) {
        hurt = hurtVal;
    }

    protected void rollDimming() {
        int roll = Utils.randomInt(0, 100);
        int mapIdx = FightManager.getMapIndex();
        int levelIdx = FightManager.getLevelIndex();

        // On map 0 level 0, rolls of 50 or more dim the sprite; elsewhere, rolls of 30 or more do.
        boolean applyDimming = (mapIdx == 0 && levelIdx == 0) ? roll >= 50 : roll >= 30;
        if (applyDimming && sprite != null) {
            sprite.setColorFilter(Utils.colorFromRgb(new Vector2(180.0f, 255.0f), new Vector2(180.0f, 255.0f),
                    new Vector2(180.0f, 255.0f)));
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    protected boolean isHurt() {
        return hurt;
    }

    public int getExp() {
        return config.exp;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isHit() {
        return hit;
    }

    @Override
    public void updateEffects() {
        if (isFinished()) return;

        // fadeIn runs before the null check, so alpha still climbs when sprite or path is null.
        fadeIn();
        if (sprite == null || path == null) return;

        sprite.tick();
        if (isDead()) {
            // On the first dead tick the blood bar flag is cleared and animation 2 starts. Later
            // ticks wait for its last frame, then layer -1 lets EffectManager drop the effect.
            if (isHit()) {
                setHit(false);
                if (sprite.getAnimIndex() != 2) {
                    index = 2;
                    sprite.setAnim(index);
                }
            } else if (sprite.isLastFrame()) {
                setLayer(-1);
            }
            return;
        }

        if (!path.isFinished()) {
            // advance gets the current position and speed, and the returned direction is
            // multiplied by speed here.
            PointF dir = path.advance(posX, posY, speed);
            posX += dir.x * speed;
            posY += dir.y * speed;
        } else if (!blinking) {
            if (sprite.getAnimIndex() != 1) {
                index = 1;
                sprite.setAnim(index);
            }
            if (sprite.isLastFrame()) {
                blinking = true;
                hitPlayer();
            }
        } else if (!blinkDone) {
            // Waits until animation 1 wraps to frame 0 before switching back to animation 0.
            if (sprite.getFrameIndex() == 0) {
                index = 0;
                sprite.setAnim(index);
                blinkDone = true;
            }
        } else {
            blinkTick++;
            // blinkTick must exceed 40, so the rest lasts 41 ticks before animation 1 starts
            // again.
            if (blinkTick > 40) {
                blinkDone = false;
                blinkTick = 0;
                blinking = false;
            }
        }

        growScale();
    }

    public boolean isDead() {
        return life <= 0;
    }

    public void fadeIn() {
        if (alpha < 255) {
            alpha++;
            if (sprite != null) {
                sprite.setColor(alpha);
            }
        }
    }

    protected void growScale() {
        if (FightManager.getMapIndex() >= MapConfig.fightMapCount ||
                scaleX2 >= maxScale || scaleY2 >= maxScale) return;

        scaleTick++;
        // On map 1, duration is 20, so the scale grows 0.05 every 21 ticks, and 0.6 reaches the
        // 2.0 cap after about 28 steps, near 588 ticks. There is no growth when the map index is
        // at or past MapConfig.fightMapCount.
        if (scaleTick > duration) {
            scaleX2 += 0.05f;
            scaleY2 += 0.05f;

            if (scaleX2 > maxScale) scaleX2 = maxScale;
            if (scaleY2 > maxScale) scaleY2 = maxScale;
            float finalX = isHurt() ? -scaleX2 : scaleX2;
            sprite.setScale(finalX, scaleY2);
            scaleTick = 0;
        }
    }

    public void hitPlayer() {
        // Skipped when the blood amount is not above zero or the effect is hidden.
        if (!(FightHub.blood.getAmount() > 0.0f) || !isVisible()) return;
        hitFrame++;
        hitFrame = 0;
        FightHub.blood.setAmount(FightHub.blood.reduce(FightHub.blood.getAmount(), damage));
    }
}
