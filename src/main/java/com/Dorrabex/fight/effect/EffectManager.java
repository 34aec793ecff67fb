/*
 * Keeps the live list of fight effects, spawns new ones on a timer, advances and draws them each
 * frame, and resolves player taps against them. trySpawnEffect picks a path slot and a
 * map-weighted type, addEffect builds the effect, updateEffects advances and prunes it, and
 * handleTouch routes a tap to applyHit, which lowers life and spawns hit, kill and drop effects.
 * Paths come from getMap, which builds one BouncePath per map label into static caches and returns
 * a new instance on each call. The checkTimer fields are static, so every instance shares them.
 */
package com.Dorrabex.fight.effect;

import android.graphics.PointF;
import android.graphics.RectF;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.bounce.BouncePath;
import com.og.sprite.Sprite;
import com.og.util.DelayTimer;
import com.og.util.Rect;
import com.og.util.Utils;

import java.util.Vector;

public class EffectManager extends DelayTimer {

    /**
     * Set only in debug drawing mode, to the last cache getMap built, so draw can overlay that
     * path.
     */
    private BouncePath activeMap = null;
    private Vector effects = new Vector();

    /**
     * Static path caches, one per map label; the constructor nulls all four so a new manager
     * rebuilds them for the current map.
     */
    private static BouncePath map0Cache = null;
    private static BouncePath map1Cache = null;
    private static BouncePath map2Cache = null;
    private static BouncePath map3Cache = null;

    /**
     * Spawns since the last resetSpawnCount, pushed to FightHub.hud after each spawn.
     */
    public int spawnCount;
    static boolean spawnReady = true;
    /**
     * Static, so every manager shares the throttle that checkTimer applies to playCoinSound.
     */
    protected static boolean timerRunning = false;
    protected static long timerStart = 0;

    public EffectManager() {
        effects.clear();
        spawnCount = 0;
        map0Cache = null;
        map1Cache = null;
        map2Cache = null;
        map3Cache = null;
    }

    public int getEffectCount() {
        return effects != null ? effects.size() : 0;
    }

    /**
     * Types outside 0 to 5 match no case, so nothing is added. Each constructor reads its own NPC
     * table row and asks getMap for a path with the same mapIdx.
     */
    public void addEffect(int type, int mapIdx, float x, float y) {
        if (effects == null) return;
        FightEffect effect = null;
        switch (type) {
            case 0: effect = new ProjectileEffect0(mapIdx, x, y); break;
            case 1: effect = new ProjectileEffect1(mapIdx, x, y); break;
            case 2: effect = new ProjectileEffect2(mapIdx, x, y); break;
            case 3: effect = new ProjectileEffect3(mapIdx, x, y); break;
            case 4: effect = new ProjectileEffect4(mapIdx, x, y); break;
            case 5: effect = new ProjectileEffect5(mapIdx, x, y); break;
        }
        if (effect != null) {
            effects.add(effect);
        }
    }

    public void draw(Renderer ctx) {
        // Walks from the end, so element 0 is painted last; handleTouch tests from index 0, so a
        // tap first tries the effect painted last.
        for (int i = effects.size() - 1; i >= 0; i--) {
            if (effects.get(i) != null) {
                ((FightEffect)effects.get(i)).update(ctx);
            }
        }

        if (Game.isDrawDebug() && activeMap != null) {
            activeMap.draw(ctx);
        }
    }

    public void updateEffects() {
        // The backward walk keeps indices valid when removeElementAt shifts later elements down.
        // An effect is removed only once it is dead and FightEffect.updateEffects has set its
        // layer below zero at the end of its death animation.
        for (int i = effects.size() - 1; i >= 0; i--) {
            FightEffect effect = (FightEffect)effects.get(i);
            if (effect != null) {
                effect.updateEffects();
                if (effect.life <= 0 && effect.getLayer() < 0) {
                    effects.removeElementAt(i);
                }
            }
        }

        // Runs every tick, after all effects have advanced.
        handleTouch();
    }

    public void handleTouch() {
        // Runs only when FightManager.consumeAmmo() allows it. Only the first living effect hit,
        // in list order, takes the hit; a shot that hits none shows the miss mark once.
        if (!FightManager.consumeAmmo()) return;

        PointF touch = FightManager.getTouchPoint();
        for (int i = 0; i < effects.size(); i++) {
            FightEffect effect = (FightEffect)effects.get(i);
            if (effect == null || effect.life <= 0) continue;

            Sprite sprite = effect.getSprite();
            if (sprite == null) continue;

            if (sprite.findHitBox(touch.x, touch.y) >= 0) {
                applyHit(effect);
                return;
            }
        }
        FightHub.spriteEffects.spawnEffect("Effects_12", touch.x, touch.y);
    }

    /**
     * Bar width scales with current over total: for a 100 px texture, total 50 and current 20,
     * fillRatio is 2 and missing is 30, so the source rect is 100 - 60 = 40 px wide. Because of
     * Math.abs, a current above total also shortens the bar.
     */
    public void drawNpcBlood(Renderer ctx, Sprite npc, float cx, float cy, float total, float current) {
        if (npc == null) return;
        RectF hitBox = npc.getHitRect();
        float barY = hitBox.top + 10.0f;

        TextureRegion bg = Game.getSpriteByName("npcblood_bg");
        if (bg != null) {
            ctx.drawFrameScaled(bg, new Rect(0.0f, 0.0f, bg.getWidth(), bg.getHeight()), cx, barY, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
        }

        TextureRegion blood = Game.getSpriteByName("npcblood");
        if (blood != null) {
            float fillRatio = blood.getWidth() / total;
            float missing = Math.abs(total - current);
            // The x offset is half the full texture width whatever current is, so only the cropped
            // width changes as life drops.
            ctx.drawFrameScaled(blood, new Rect(0.0f, 0.0f, blood.getWidth() - (fillRatio * missing), blood.getHeight()), cx - (blood.getWidth() / 2.0f), barY, 0.0f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
        }
    }

    public Vector getEffects() {
        return effects;
    }

    /**
     * Returns the effect with the largest posY. maxY and highIndex both start at 0, so if no
     * effect has y above 0, element 0 is returned, and that element may be null. On a tie the
     * higher index wins, since the scan runs backward and needs a strictly larger y.
     */
    public FightEffect findHighestEffect() {
        if (effects == null || effects.size() <= 0) return null;

        float maxY = 0.0f;
        int highIndex = 0;

        for (int i = effects.size() - 1; i >= 0; i--) {
            if (effects.get(i) != null) {
                float y = ((FightEffect)effects.get(i)).getPosY();
                if (y > maxY) {
                    maxY = y;
                    highIndex = i;
                }
            }
        }

        return (FightEffect)effects.get(highIndex);
    }

    public void clearEffects() {
        if (effects != null) {
            effects.clear();
        }
        spawnReady = true;
    }

    public void resetSpawnCount() {
        spawnCount = 0;
    }

    public void trySpawnEffect() {
        // Spawns only when hasElapsed(3000) and canSpawn both pass. The cap of five also counts
        // dead effects still in the list.
        if (!hasElapsed(3000) || !canSpawn()) return;

        // The same random slot sets the segment for this start point and, through addEffect, for
        // the effect's own path.
        int mapIdx = Utils.randomInt(0, 5);
        PointF start = getMap(mapIdx).getStartPoint();
        addEffect(randomEffectType(), mapIdx, start.x, start.y);
        spawnCount++;
        FightHub.hud.setSpawnCount(spawnCount);
    }

    public boolean canSpawn() {
        return getEffectCount() < 5;
    }

    /**
     * Returns the life left after the hit, not the damage: hp 30 and atk 8 give 22, or 14 on a
     * crit, which doubles atk. The result can go below zero.
     */
    public int computeDamage(boolean isCrit, int hp, int atk) {
        return isCrit ? (hp - atk * 2) : (hp - atk);
    }

    /**
     * The cache is chosen by FightManager.getCurrentMapName, not by slot; slot only sets the
     * segment index on the returned instance. Any label other than the four FightMap names returns
     * null.
     */
    public BouncePath getMap(int slot) {
        String mapLabel = FightManager.getCurrentMapName();
        if (mapLabel.equals("FightMap_0")) {
            // The first request for a label builds the path with the same six breaks every map
            // uses, then calls finishSegments after the last break. Later calls reuse the cache.
            if (map0Cache == null) {
                map0Cache = new BouncePath("FightMap_0");
                map0Cache.addBreak(1);
                map0Cache.addBreak(6);
                map0Cache.addBreak(11);
                map0Cache.addBreak(16);
                map0Cache.addBreak(21);
                map0Cache.addBreak(26);
                map0Cache.finishSegments();
                if (Game.isDrawDebug()) activeMap = map0Cache;
            }
            // setSegmentIndex is applied to the new instance, never to the cache.
            BouncePath copy = new BouncePath(map0Cache);
            copy.setSegmentIndex(slot);
            return copy;
        }
        if (mapLabel.equals("FightMap_1")) {
            if (map1Cache == null) {
                map1Cache = new BouncePath("FightMap_1");
                map1Cache.addBreak(1);
                map1Cache.addBreak(6);
                map1Cache.addBreak(11);
                map1Cache.addBreak(16);
                map1Cache.addBreak(21);
                map1Cache.addBreak(26);
                map1Cache.finishSegments();
                if (Game.isDrawDebug()) activeMap = map1Cache;
            }
            BouncePath copy = new BouncePath(map1Cache);
            copy.setSegmentIndex(slot);
            return copy;
        }
        if (mapLabel.equals("FightMap_2")) {
            if (map2Cache == null) {
                map2Cache = new BouncePath("FightMap_2");
                map2Cache.addBreak(1);
                map2Cache.addBreak(6);
                map2Cache.addBreak(11);
                map2Cache.addBreak(16);
                map2Cache.addBreak(21);
                map2Cache.addBreak(26);
                map2Cache.finishSegments();
                if (Game.isDrawDebug()) activeMap = map2Cache;
            }
            BouncePath copy = new BouncePath(map2Cache);
            copy.setSegmentIndex(slot);
            return copy;
        }
        if (!mapLabel.equals("FightMap_3")) return null;
        if (map3Cache == null) {
            map3Cache = new BouncePath("FightMap_3");
            map3Cache.addBreak(1);
            map3Cache.addBreak(6);
            map3Cache.addBreak(11);
            map3Cache.addBreak(16);
            map3Cache.addBreak(21);
            map3Cache.addBreak(26);
            map3Cache.finishSegments();
            if (Game.isDrawDebug()) activeMap = map3Cache;
        }
        BouncePath copy = new BouncePath(map3Cache);
        copy.setSegmentIndex(slot);
        return copy;
    }

    // Weighted random pick of the effect type, by current map
    private int randomEffectType() {
        // Every table has 20 slots, and slots left unset stay 0, which selects type 0. Map 0 has
        // seven 0s, eight 1s and five 2s.
        int mapIdx = FightManager.getMapIndex();
        if (mapIdx == 0) {
            int[] map0Types = new int[20];
            map0Types[7] = 1; map0Types[8] = 1; map0Types[9] = 1; map0Types[10] = 1; map0Types[11] = 1;
            map0Types[12] = 1; map0Types[13] = 1; map0Types[14] = 1; map0Types[15] = 2; map0Types[16] = 2;
            map0Types[17] = 2; map0Types[18] = 2; map0Types[19] = 2;
            return map0Types[Utils.randomInt(0, map0Types.length - 1)];
        }
        // Map 1 has five 1s, five 2s, seven 3s, one 4, and 0 in slots 9 and 10.
        if (1 == mapIdx) {
            int[] map1Types = new int[20];
            map1Types[0] = 1; map1Types[1] = 1; map1Types[2] = 1; map1Types[3] = 3; map1Types[4] = 3;
            map1Types[5] = 3; map1Types[6] = 2; map1Types[7] = 2; map1Types[8] = 2; map1Types[11] = 3;
            map1Types[12] = 3; map1Types[13] = 2; map1Types[14] = 2; map1Types[15] = 1; map1Types[16] = 1;
            map1Types[17] = 3; map1Types[18] = 3; map1Types[19] = 4;
            return map1Types[Utils.randomInt(0, map1Types.length - 1)];
        }
        int[] types;
        // Map 2 has four 4s, one 3, seven 2s, six 5s, and 0 in slots 18 and 19.
        if (2 == mapIdx) {
            types = new int[20];
            types[0] = 4; types[1] = 4; types[2] = 4; types[3] = 4;
            types[4] = 3; types[5] = 2; types[6] = 2; types[7] = 2;
            types[8] = 2; types[9] = 5; types[10] = 5; types[11] = 5;
            types[12] = 5; types[13] = 5; types[14] = 5; types[15] = 2;
            types[16] = 2; types[17] = 2;
            return types[Utils.randomInt(0, types.length - 1)];
        }
        // Map 3 differs from map 2 only in slots 15 to 17, giving three 3s and five 2s in all.
        if (3 == mapIdx) {
            types = new int[20];
            types[0] = 4; types[1] = 4; types[2] = 4; types[3] = 4;
            types[4] = 3; types[5] = 2; types[6] = 2; types[7] = 2;
            types[8] = 2; types[9] = 5; types[10] = 5; types[11] = 5;
            types[12] = 5; types[13] = 5; types[14] = 5; types[15] = 3;
            types[16] = 3; types[17] = 2;
            return types[Utils.randomInt(0, types.length - 1)];
        }
        // Any other map index falls back to the map 0 weights.
        types = new int[20];
        types[7] = 1; types[8] = 1; types[9] = 1; types[10] = 1;
        types[11] = 1; types[12] = 1; types[13] = 1; types[14] = 1;
        types[15] = 2; types[16] = 2; types[17] = 2; types[18] = 2;
        types[19] = 2;
        return types[Utils.randomInt(0, types.length - 1)];
    }

    /**
     * Returns true only when the hit kills. The first hit sets hit, which shows the blood bar
     * and sends the death path to animation 2.
     */
    private boolean applyHit(FightEffect target) {
        if (target == null) return false;

        // Player damage is truncated to int before use.
        int playerAtk = (int) FightManager.getPlayerData().damage;
        // The crit flag is rolled again on every hit, and computeDamage reads it from the target.
        target.critical = rollCrit();
        target.life = computeDamage(target.critical, target.life, playerAtk);

        if (!target.isHit()) {
            target.setHit(true);
        }

        float hitX = target.getPosX();
        float hitY = target.getPosY();
        if (target.critical) {
            FightHub.spriteEffects.spawnEffect("Effects_1", hitX, hitY);
        }

        // Box height sets where effects appear. For top 100 and bottom 250, the kill drop lands at
        // 250 - 150 / 5 = 220 and a surviving hit spawns at 100 + 150 / 3 = 150.
        RectF box = target.getSprite().getHitRect();
        if (target.life <= 0) {
            FightHub.hud.addKill(target);
            Game.soundManager.playSound("npc_dead");
            // The coin sound goes through checkTimer, so kills close together can be silent.
            playCoinSound();

            float dropY = box.bottom - (Math.abs(box.bottom - box.top) / 5.0f);
            FightHub.spriteEffects.spawnEffect("Effects_0", hitX, dropY, Integer.valueOf(2), Boolean.valueOf(true));
            notifyTouchState();
            FightHub.spriteEffects.spawnEffect("Effects_6", hitX, box.top + 10.0f, Integer.valueOf(target.exp));
            return true;
        }

        Game.soundManager.playSound("npc_hit");
        // Only rolls 20 to 80 spawn the extra Effects_0: 51 to 80 pass flag 0 and 20 to 50 pass
        // flag 1.
        int roll = Utils.randomInt(0, 100);
        if (roll < 20 || roll > 80) return false;

        int shootFlag = roll > 50 ? 0 : 1;
        float shootY = box.top + (Math.abs(box.bottom - box.top) / 3.0f);
        FightHub.spriteEffects.spawnEffect("Effects_0", hitX, shootY, Integer.valueOf(shootFlag), Boolean.valueOf(false));
        return false;
    }

    /**
     * True only for the multiples of ten from 0 to 100, which is eleven of the values in that
     * range.
     */
    public boolean rollCrit() {
        switch (Utils.randomInt(0, 100)) {
            case 0:
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
            case 80:
            case 90:
            case 100:
                return true;
            default:
                return false;
        }
    }

    public void notifyTouchState() {
        if (Utils.countActive() > 0) {
            FightHub.hud.handleActive();
        } else {
            FightHub.hud.handleInactive();
        }
    }

    // True on the first call, then false until the interval has elapsed and the timer restarts
    protected boolean checkTimer(int duration) {
        // Trace with 300: a call at 0 starts the timer and returns true, calls before 300 return
        // false, and the first call at or past 300 stops the timer but still returns false. Only
        // the call after that returns true and restarts the timer.
        if (!timerRunning) {
            timerStart = Game.getTime();
            timerRunning = true;
            return true;
        }
        if (Game.getTime() - timerStart >= duration) {
            timerRunning = false;
            return false;
        }
        return false;
    }

    public void playCoinSound() {
        // Plays only on calls where checkTimer returns true.
        if (!checkTimer(300)) return;
        Game.soundManager.playSound("pig_coin0");
    }
}
