/*
 * A two-stage air strike. First an aircraft image crosses the screen diagonally toward the top
 * edge. Then a SkyBlast sprite falls from the top, plays its animation, scatters random explosions
 * and finally kills every live fight object. The draw pass sets landed once the aircraft passes
 * the top, and update does nothing until then. After landing, update raises request flags and
 * drawExplosion consumes them, so the kill sweep runs from the draw pass and ends the skill by
 * zeroing alive and dropping the sprite.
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

public class SkyBlastSkill extends BaseEffect {
    /**
     * Start of the aircraft path, left of the screen. swayOffset grows on each drawn frame and
     * carries the aircraft along.
     */
    protected float startX = -150f;
    protected float startY = 400f;
    protected float swayOffset = 5.0f;
    /**
     * False while the aircraft flies. drawAscent sets it once, and from then on update and draw
     * run the explosion stage.
     */
    protected boolean landed = false;
    /**
     * Spawning continues while this is at most 13, so up to 14 Effects_2 explosions appear.
     */
    private int explosionCount;
    private int tick;
    private int state;
    private boolean explodeRequested;
    private boolean endRequested;
    /**
     * Turned on while the sprite falls. It adds two smaller copies of the blast beside the main
     * one.
     */
    private boolean showExtras;

    public SkyBlastSkill() {
        this.x = 400f;
        // Starts at the top edge, and advanceExplosion moves it down by 10 per call.
        this.y = 0f;
        this.explosionCount = 0;
        this.tick = 0;
        this.state = 0;
        this.alive = 1;
        this.explodeRequested = false;
        this.endRequested = false;
        this.showExtras = false;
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
        if (this.landed) {
            advanceExplosion();
        }
    }

    @Override
    public void draw(Renderer context) {
        if (!this.landed) {
            drawAscent(context);
        } else {
            drawExplosion(context);
        }
    }

    /**
     * The sprite falls while y is at most 240. Starting from y 0, the fifth call reaches 50 and
     * turns the extra copies on, the 25th reaches 250, and the 26th switches to animation 1 and
     * raises both request flags, as it does on every call after that.
     */
    public void advanceExplosion() {
        if (this.sprite != null) {
            this.tick++;
            this.sprite.tick();
            if (this.y <= 240f) {
                this.y += 10f;
                if (this.y >= 50f) {
                    this.showExtras = true;
                }
            } else {
                this.state = 1;
                this.explodeRequested = true;
                this.endRequested = true;
            }
        }
    }

    /**
     * Position is derived from swayOffset: x = -150 + 2·offset and y = 400 − offset, so the
     * aircraft moves two right for each one up. The offset starts at 5 and grows by 13 after each
     * draw. The 31st draw is at y 5, and the 32nd, with offset 408, is at y -8 and x 666, which
     * sets landed.
     */
    public void drawAscent(Renderer context) {
        float spriteX = this.startX + this.swayOffset * 2.0f;
        float spriteY = this.startY - this.swayOffset;
        context.drawSpriteScaled(
                Game.getSpriteByName("airplane_help"),
                spriteX, spriteY, 0.5f, 0.5f, 2.0f, 2.0f, -35.0f, -1);
        this.swayOffset += 13.0f;
        if (spriteY <= 0.0f) {
            this.landed = true;
        }
    }

    public void drawExplosion(Renderer context) {
        if (this.sprite != null) {
            // The same sprite object is drawn up to three times with different scales and
            // positions, so the main copy's settings must be restored first on every frame.
            this.sprite.setScale(3.0f, 3.0f);
            this.sprite.setPos(this.x, this.y);
            this.sprite.setAnim(this.state);
            this.sprite.draw(context);
            if (this.showExtras) {
                this.sprite.setScale(2.0f, 2.0f);
                this.sprite.setPos(this.x - 200f, this.y - 50f);
                this.sprite.setAnim(this.state);
                this.sprite.draw(context);
                this.sprite.setScale(1.5f, 1.5f);
                this.sprite.setPos(this.x + 200f, this.y - 75f);
                this.sprite.setAnim(this.state);
                this.sprite.draw(context);
            }
            if (this.explosionCount <= 13 && this.explodeRequested) {
                this.explodeRequested = false;
                if (this.hasElapsed(300)) {
                    Game.soundManager.playSound("skill_fire");
                }
                float spawnX = Utils.randomInt(0, 800);
                float spawnY = Utils.randomInt(0, 400);
                // tick also counts the falling calls, so this picks every tenth update overall,
                // not every tenth since the explosion began.
                if (this.tick % 10 == 0) {
                    FightHub.spriteEffects.spawnEffect("Effects_2", spawnX, spawnY);
                    this.explosionCount++;
                    DebugLog.verbose("爆炸生成的数量：" + this.explosionCount);
                }
            }
            if (this.endRequested) {
                this.endRequested = false;
                // The sweep waits until animation 1 is on its last frame. endRequested is cleared
                // first, and the next update re-raises it for another try.
                if (this.state == 1 && this.sprite.isLastFrame()) {
                    this.showExtras = false;
                    // Finish off every object on the field and spawn an effect above each one.
                    Vector effects = FightHub.effects.getEffects();
                    for (int i = 0; i < effects.size(); ++i) {
                        FightEffect effect = (FightEffect) effects.get(i);
                        // One already dead is playing its death and was paid for.
                        if (effect.life <= 0) continue;
                        // The kill is credited to the HUD, and an Effects_6 effect carrying the
                        // object's exp is spawned at its x, 10 past the top of its hit rectangle.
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
                }
            }
        }
    }
}
