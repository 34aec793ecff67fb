/*
 * A full-screen blast skill. A SkyBlast sprite at a fixed point plays its animation and scatters
 * random explosion effects while it runs. On the last frame of its second animation it kills every
 * live fight object and credits each kill to the HUD. update advances the sprite and raises two
 * request flags, and drawBlast consumes them, so spawning and the final sweep happen in the draw
 * pass and only after an update has run. After the sweep, alive is 0 and the sprite is dropped, so
 * both methods then do nothing.
 */
package com.Dorrabex.effect;

import java.util.Vector;

import com.Dorrabex.fight.effect.FightEffect;
import com.Dorrabex.fight.core.FightHub;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.og.sprite.Sprite;
import com.og.util.DebugLog;
import com.og.util.Utils;

public class SkyBlastBombSkill extends BaseEffect {
    /**
     * Counts the Effects_2 explosions spawned. Spawning continues while this is at most 10, so at
     * most 11 explosions appear.
     */
    private int explosionCount;
    /**
     * Counts update calls. Only when it is a multiple of ten does a draw spawn an explosion.
     */
    private int frameCount;
    /**
     * Animation index given to the sprite: 0 until the first update, 1 from then on.
     */
    private int state;
    /**
     * Raised by every update and cleared by the next draw, so a draw acts on each request at most
     * once.
     */
    private boolean explodeRequested;
    private boolean endRequested;

    public SkyBlastBombSkill() {
        this.x = 400f;
        this.y = 350f;
        this.explosionCount = 0;
        this.frameCount = 0;
        this.state = 0;
        this.alive = 1;
        this.explodeRequested = false;
        this.endRequested = false;
        // Frame data and image are both looked up under SkyBlast. The scale of 3 here is the same
        // one drawBlast re-applies every frame.
        this.sprite = new Sprite(Game.getSpx("SkyBlast"));
        if (this.sprite != null) {
            this.sprite.setImage(Game.getSpriteByName("SkyBlast"));
            this.sprite.setPos(this.x, this.y);
            this.sprite.setFrameDelay(100);
            this.sprite.setAnim(this.state);
            this.sprite.setScale(3.0f, 3.0f);
            this.sprite.setLoaded(true);
            this.sprite.setTouchNumEnabled(true);
        }
    }

    @Override
    public void update() {
        this.advanceBlast();
    }

    @Override
    public void draw(Renderer context) {
        this.drawBlast(context);
    }

    /**
     * From the first call on, switches to animation 1 and raises both flags on every call. The
     * checks that use them run in drawBlast.
     */
    protected void advanceBlast() {
        if (this.sprite != null) {
            this.frameCount++;
            this.sprite.tick();
            this.state = 1;
            this.explodeRequested = true;
            this.endRequested = true;
        }
    }

    /**
     * Scale, position and animation are set again before drawing because the sprite keeps them as
     * its own state.
     */
    public void drawBlast(Renderer context) {
        if (this.sprite != null) {
            this.sprite.setScale(3.0f, 3.0f);
            this.sprite.setPos(this.x, this.y);
            this.sprite.setAnim(this.state);
            this.sprite.draw(context);
            if (this.explosionCount <= 10 && this.explodeRequested) {
                this.explodeRequested = false;
                // The fire sound plays only when the inherited hasElapsed(300) check passes, not
                // on every request.
                if (this.hasElapsed(300)) {
                    Game.soundManager.playSound("skill_fire");
                }
                // A random point in a 0 to 800 by 0 to 400 area is picked on each request but used
                // only when frameCount is a multiple of 10. For example, frameCount 20 spawns and
                // 21 does not.
                float spawnX = Utils.randomInt(0, 800);
                float spawnY = Utils.randomInt(0, 400);
                if (this.frameCount % 10 == 0) {
                    FightHub.spriteEffects.spawnEffect("Effects_2", spawnX, spawnY);
                    this.explosionCount++;
                    DebugLog.verbose("爆炸生成的数量：" + this.explosionCount);
                }
            }
            if (this.endRequested) {
                this.endRequested = false;
                // The sweep waits until animation 1 is on its last frame. Because endRequested is
                // cleared before this test, the next update must raise it again for another try.
                if (this.state == 1 && this.sprite.isLastFrame()) {
                    // Finish off every object on the field and spawn an effect above each one.
                    Vector effects = FightHub.effects.getEffects();
                    for (int i = 0; i < effects.size(); ++i) {
                        FightEffect effect = (FightEffect) effects.get(i);
                        // One already dead is playing its death and was paid for.
                        if (effect.life <= 0) continue;
                        // The kill goes to the HUD, and an Effects_6 effect carrying the object's
                        // exp is spawned at its x, 10 past the top of its hit rectangle.
                        effect.life = 0;
                        float effectX = effect.getPosX();
                        effect.setHit(true);
                        FightHub.hud.addKill(effect);
                        float row = effect.getSprite().getHitRect().top;
                        float extraY = row + 10f;
                        FightHub.spriteEffects.spawnEffect("Effects_6", effectX, extraY, Integer.valueOf(effect.exp));
                    }
                    // With the sprite null, later update and draw calls skip all work.
                    this.alive = 0;
                    this.sprite = null;
                    return;
                }
            }
        }
    }
}
