/*
 * The result screen after a fight. applyArgs loads the won flag, gold, exp, time and bonus gold.
 * onLogic counts the shown numbers up toward those targets each frame, and onDraw renders the
 * panel, title, rotating badge, spinner and numbers. Buttons respond only on touch move, and only
 * after updateCounters has set countState to 2. Every exit goes through onButtonClicked, which
 * resets the HUD, stores the next target as the FightLayer scene's component and resumes that
 * scene. A win is first recorded in PlayerProgress unless the level index is 1.
 */
package com.Dorrabex.scene3;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.core.MapConfig;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.sprite.Sprite;
import com.og.ui.FrameSprite;
import com.og.util.DebugLog;
import com.og.util.Utils;

/**
 * Result screen. Gold, exp and time count up from zero, and countState becomes 2 once all three are
 * done. Touches act only after that.
 */
public class FightAwardScene extends ScriptedNode implements MapConfig {
    private boolean isWin;
    /**
     * Targets for the count-up. updateCounters zeroes each one once its shown value reaches it,
     * and all of them being zero is how completion is detected.
     */
    private int pendingGold;
    private int pendingExp;
    /**
     * Values currently drawn. Each logic frame raises them by their step.
     */
    private int shownGold;
    private int shownExp;
    /**
     * Per-frame increments, worked out by countStep in applyArgs after clamping.
     */
    private int goldStep;
    private int expStep;
    private float pendingTime;
    private int shownTime;
    private int timeStep;
    /**
     * 0 while counting and 2 once every target is reached. Touches do nothing until it is 2.
     */
    private int countState;
    /**
     * Rotation passed to the title animation. It is reduced on each draw according to frame time.
     */
    private float angle;
    /**
     * Extra gold that is drawn beside the normal figure only when VIP is active.
     */
    private int bonusGold;
    private final String[] titleTexts;
    private final String[] titleAnims;
    private Sprite spinnerAni;
    /**
     * Completed spinner loops, capped at 10. At 10 the spinner is held on one frame.
     */
    private int spinCount;
    private final int maxSpin;

    public FightAwardScene(String name) {
        super(name);
        this.maxSpin = 50;
        this.angle = 0.0f;
        this.bonusGold = 0;
        this.titleTexts = new String[] { "win_text", "lose_text" };
        this.titleAnims = new String[] { "Win_angle_ani", "Fail_angle_ani" };
        // Gives isWin and all counters their starting values before any arguments arrive.
        this.resetState();
    }

    private boolean isStateDone() {
        return 2 == this.countState;
    }

    /**
     * Step per frame for counting up to value. It is 0 for zero or less and 1 up to 50. Above 50
     * it is value/50 rounded half up, so the count-up takes about 50 frames. For example, 120
     * gives (int)(2.4 + 0.5) = 2 and 125 gives 3.
     */
    protected int countStep(float value) {
        if (value <= 0.0f) {
            return 0;
        }
        if (value <= 50.0f) {
            return 1;
        }
        return (int)(value / 50.0f + 0.5f);
    }

    @Override
    public void onEnter() {
        // Buttons are registered by name for hitTest and onStateChange. btn1 and btn2 share one
        // spot, and onStateChange hides one of them depending on the result.
        this.addChild(new FrameSprite(253f, 344f, Game.getSpriteByName("chongxintiaozhan")), "SceneFightAward_btn0");
        this.addChild(new FrameSprite(452f, 344f, Game.getSpriteByName("jixutiaozhan")), "SceneFightAward_btn1");
        this.addChild(new FrameSprite(452f, 344f, Game.getSpriteByName("xuanzeguanka")), "SceneFightAward_btn2");
    }

    @Override
    public void onDraw(Renderer context) {
        float screenWidth = Game.getScreenWidth();
        float screenHeight = Game.getScreenHeight();
        RectF bounds = new RectF(0f, 0f, screenWidth, screenHeight);
        // Covers the whole screen before the panel is drawn centred on top.
        context.drawRect(bounds, 1778384896);
        TextureRegion backgroundTexture = Game.getSpriteByName("UI_Set");
        context.drawSpriteScaled(backgroundTexture, screenWidth / 2.0f, screenHeight / 2.0f, 0.5f, 0.5f, 1f, 1f, 0f, -1);
        TextureRegion textTexture = Game.getSpriteByName("AwardText");
        context.drawSpriteScaled(textTexture, 355f, 208f, 0.5f, 0.5f, 1f, 1f, 0f, -1);
        // Title, gold, exp and time are drawn over the panel in this order, followed by the VIP
        // icon.
        this.drawTitle(context);
        this.drawGold(context);
        this.drawExp(context);
        this.drawTime(context);
        FightManager.drawVipIcon(context, 182f, 115f);
    }

    /**
     * Retry stores FightLayer as the fight scene's component and anything else stores
     * SceneMapPass. FightScene.onUp reads it on resume, re-adding the fight objects for FightLayer
     * or switching to the map pass scene.
     */
    public void onButtonClicked(boolean retry) {
        Game.soundManager.playSound("button");
        FightHub.hud.reset();
        if (retry) {
            Game.getSceneByName("FightLayer").clearComponents();
            Game.getSceneByName("FightLayer").addObjects(new Object[]{"FightLayer"});
            this.resumeScene("FightLayer");
        } else {
            Game.getSceneByName("FightLayer").clearComponents();
            Game.getSceneByName("FightLayer").addObjects(new Object[]{"SceneMapPass"});
            this.resumeScene("FightLayer");
        }
    }

    /**
     * Expects at least five values in this order: won flag, gold, exp, time, bonus gold. A null
     * array leaves the state untouched. Negative gold, exp or time are clamped to 0 and logged,
     * and because steps are computed after clamping, a clamped value gets step 0.
     */
    public void applyArgs(Object... args) {
        if (args != null) {
            // Resets first so nothing from an earlier result survives, including isWin and
            // countState.
            this.resetState();
            this.isWin = Utils.toBoolean(args[0]);
            this.pendingGold = Utils.parseInt(args[1]);
            this.pendingExp = Utils.parseInt(args[2]);
            this.pendingTime = Utils.parseFloat(args[3]);
            this.bonusGold = Utils.parseInt(args[4]);
            if (this.pendingGold < 0) {
                this.pendingGold = 0;
                DebugLog.error("SceneFightAward FinishInfoArgs ...args error\n");
            }
            if (this.pendingExp < 0) {
                this.pendingExp = 0;
                DebugLog.error("SceneFightAward FinishInfoArgs ...args error\n");
            }
            if (this.pendingTime < 0f) {
                this.pendingTime = 0f;
                DebugLog.error("SceneFightAward FinishInfoArgs ...args error\n");
            }
            this.goldStep = this.countStepFor(this.pendingGold);
            this.expStep = this.countStepFor(this.pendingExp);
            this.timeStep = this.countStep(this.pendingTime);
        }
    }

    @Override
    public boolean onTouchDown(int pointer, float x, float y) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back works at once, even while counting, unlike the buttons. A win records the stage,
        // and the screen then returns to the map pass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isWin()) {
                int mapId = FightManager.getMapIndex();
                int stageId = FightManager.getLevelIndex();
                // The stage is recorded only for non-negative indices and not when the level index
                // is 1. The touch handler repeats the same guard.
                if (mapId >= 0 && stageId >= 0 && stageId != 1) {
                    PlayerProgress.advanceMapPass(mapId, stageId, true);
                }
            }
            this.onButtonClicked(false);
        } else {
            handled = false;
        }
        return handled;
    }

    protected boolean hitTest(String name, float x, float y) {
        boolean hit = false;
        // An empty name, an unknown window or a point outside its bounds all count as a miss.
        if (!name.equals("")) {
            SceneNode scene = Game.getWindowByName(name);
            if (scene != null && scene.getBounds().contains(x, y)) {
                hit = true;
            }
        }
        return hit;
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
        switch (state) {
        // State 12 clears the counters, and state 13 sets the two right-hand buttons for the
        // result.
        case 12:
            this.resetState();
            break;
        case 13:
            // On a win, btn1 gets setActive(false) and btn2 is hidden. A loss hides btn1 and gets
            // setActive(false) on btn2.
            if (this.isWin) {
                SceneNode btn = Game.getWindowByName("SceneFightAward_btn1");
                if (btn != null) {
                    btn.setActive(false);
                }
                btn = Game.getWindowByName("SceneFightAward_btn2");
                if (btn != null) {
                    btn.setVisibleState(false);
                }
            } else {
                SceneNode btn = Game.getWindowByName("SceneFightAward_btn1");
                if (btn != null) {
                    btn.setVisibleState(false);
                }
                btn = Game.getWindowByName("SceneFightAward_btn2");
                if (btn != null) {
                    btn.setActive(false);
                }
            }
            Game.releaseGuide();
            break;
        }
    }

    @Override
    public void onFrame(int frameMask) {
    }

    protected void updateSpinner() {
        // Does nothing until drawTitle has created the spinner.
        if (this.spinnerAni != null) {
            this.spinnerAni.tick();
            // Each time the animation sits on its last frame the loop count rises, stopping at 10.
            if (this.spinnerAni.isLastFrame()) {
                ++this.spinCount;
                if (this.spinCount >= 10) {
                    this.spinCount = 10;
                }
            }
            // From then on the frame is forced on every call to the level index from
            // FightHub.blood, so the spinner settles on that frame.
            if (this.spinCount == 10) {
                int level = FightHub.blood.getLevelIndex();
                this.spinnerAni.setFrameIndex(level);
            }
        }
    }

    @Override
    public void onDrawEnd(Renderer context) {
    }

    @Override
    public boolean onTouchUp(int pointer, float x, float y) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogic() {
        // Spinner first, then counters, which decide when the buttons open.
        this.updateSpinner();
        this.updateCounters();
    }

    @Override
    public boolean onTouchMove(int pointer, float x, float y) {
        // Down and up return false, so buttons react here. Until counting has finished the event
        // counts as handled and nothing else happens.
        boolean handled = true;
        if (this.isStateDone()) {
            // btn0 retries on either result and records a win first.
            if (this.hitTest("SceneFightAward_btn0", x, y)) {
                Game.soundManager.playSound("button");
                if (this.isWin()) {
                    int mapId = FightManager.getMapIndex();
                    int stageId = FightManager.getLevelIndex();
                    if (mapId >= 0 && stageId >= 0 && stageId != 1) {
                        PlayerProgress.advanceMapPass(mapId, stageId, true);
                    }
                }
                this.onButtonClicked(true);
            } else {
                // A win tests only btn1 and a loss tests only btn2, and both lead back to the map
                // pass. A btn1 hit returns true at once, while every other path here, including a
                // btn2 hit, returns false.
                if (this.isWin()) {
                    if (this.hitTest("SceneFightAward_btn1", x, y)) {
                        Game.soundManager.playSound("button");
                        int mapId = FightManager.getMapIndex();
                        int stageId = FightManager.getLevelIndex();
                        if (mapId >= 0 && stageId >= 0 && stageId != 1) {
                            PlayerProgress.advanceMapPass(mapId, stageId, true);
                        }
                        this.onButtonClicked(false);
                        return handled;
                    }
                } else if (this.hitTest("SceneFightAward_btn2", x, y)) {
                    Game.soundManager.playSound("button");
                    this.onButtonClicked(false);
                }
                handled = false;
            }
        }
        return handled;
    }

    protected int countStepFor(int count) {
        // Gold and exp reach countStep through this int overload. Time calls countStep directly
        // with its float.
        return this.countStep(count);
    }

    @Override
    public void onLeave() {
        // Stops the fight music, and the heartbeat in special mode, then plays the result track
        // once and a follow-up sound.
        Game.soundManager.stopMusic("gameing");
        if (FightManager.isSpecialMode()) {
            Game.soundManager.stopMusic("heart_beat");
        }
        if (!this.isWin()) {
            Game.soundManager.playTrack("mission_failed", false);
        } else {
            Game.soundManager.playTrack("mission_succeed", false);
        }
        Game.soundManager.playSound("data_level");
    }

    protected void drawTitle(Renderer context) {
        TextureRegion titleTexture;
        if (this.isWin()) {
            titleTexture = Game.getSpriteByName(this.titleTexts[0]);
            context.drawSpriteScaled(
                    titleTexture, 400f, 85f, 0.5f, 0.5f,
                    1.5f, 1.5f, 0f, -1);
        } else {
            titleTexture = Game.getSpriteByName(this.titleTexts[1]);
            context.drawSpriteScaled(
                    titleTexture, 400f, 85f, 0.5f, 0.5f,
                    1.5f, 1.5f, 0f, -1);
        }
        // The rotating title animation uses the current angle, which then shrinks by 0.045 per
        // unit of frame delta, so a delta of 16 turns it by 0.72.
        context.drawNamedSprite(this.isWin() ? this.titleAnims[0] : this.titleAnims[1], 553.0f, 244.0f, 0.5f, 0.5f, 1.3f, 1.3f, this.angle, -1);
        this.angle = (float)(this.angle - 0.045 * GameActivity.getFrameDelta());
        if (this.angle > 360.0f) {
            this.angle /= 360.0f;
        }
        // The spinner is created on the first draw and only drawn from the next one on, so
        // updateSpinner does nothing until then.
        if (this.spinnerAni == null) {
            this.spinnerAni = Game.getSpx("Alphabet");
            if (this.spinnerAni != null) {
                this.spinnerAni.setImage(Game.getSpriteByName("Alphabet"));
                this.spinnerAni.setPos(553f, 244f);
                this.spinnerAni.setFrameDelay(10);
                this.spinnerAni.setAnim(0);
                this.spinnerAni.setLoaded(true);
                this.spinnerAni.setTouchNumEnabled(true);
                this.spinnerAni.setScale(1.5f, 1.5f);
            }
        } else {
            this.spinnerAni.draw(context);
        }
    }

    @Override
    public void onRelease() {
        Game.soundManager.stopMusic("mission_failed");
        Game.soundManager.stopMusic("mission_succeed");
    }

    protected void drawGold(Renderer context) {
        TextureRegion numFrames = Game.getSpriteByName("aesNum");
        if (numFrames != null) {
            int value = this.shownGold;
            // With VIP active and bonus gold above 0, gold is drawn together with its bonus by
            // drawLabelAndValue. Otherwise only the counted gold appears.
            if (PlayerProgress.isVipActive() && this.bonusGold > 0) {
                TextureRegion bonusFrames = Game.getSpriteByName("GoldNumJIA");
                if (numFrames != null && bonusFrames != null) {
                    context.drawLabelAndValue(
                            numFrames, bonusFrames, 344f, 264f,
                            value, this.bonusGold, 0f);
                }
            } else {
                context.drawDigits(
                        numFrames, 344f, 264f, 0f, 0.5f, 1f, 1f,
                        0f, value, 1f, -1);
            }
        }
    }

    @Override
    public void onDown() {
    }

    protected void drawExp(Renderer context) {
        TextureRegion numFrames = Game.getSpriteByName("aesNum");
        if (numFrames != null) {
            int value = this.shownExp;
            context.drawDigits(
                    numFrames, 344f, 209f, 0f, 0.5f, 1f, 1f,
                    0f, value, 1f, -1);
        }
    }

    @Override
    public void onUp() {
    }

    protected void drawTime(Renderer context) {
        TextureRegion numFrames = Game.getSpriteByName("aesNum");
        if (numFrames != null) {
            // Treats shownTime as seconds. Minutes are taken within the hour and hours are
            // dropped, so 3725 shows 2 and 5.
            int total = this.shownTime;
            int minutes = total % 3600 / 60;
            int seconds = total % 60;
            context.drawDigits(
                    numFrames, 258f, 152f, 0f, 0.5f, 1f, 1f,
                    0f, minutes, 1f, -1);
            context.drawDigits(
                    numFrames, 335f, 152f, 0f, 0.5f, 1f, 1f,
                    0f, seconds, 1f, -1);
        }
    }

    // Counts the shown values up toward the pending ones; once all are reached the buttons become active.
    protected void updateCounters() {
        // Time is a float, so nearlyEqual decides when its target has been used up.
        boolean timeDone = Utils.nearlyEqual(this.pendingTime, 0.0f);
        // countState reaches 2 only on the call after the last target is cleared, because this
        // check runs before the counters move.
        if (this.pendingGold == 0 && this.pendingExp == 0 && timeDone) {
            if (2 != this.countState) {
                this.countState = 2;
            }
        } else {
            if (this.pendingGold > 0) {
                // On overshoot the value is clamped and its target zeroed. With target 120 and
                // step 2, shown reaches 120 on frame 60, but only frame 61 makes it 122, which
                // clamps and ends gold counting.
                this.shownGold += this.goldStep;
                if (this.shownGold > this.pendingGold) {
                    this.shownGold = this.pendingGold;
                    this.pendingGold = 0;
                }
            }
            if (this.pendingExp > 0) {
                this.shownExp += this.expStep;
                if (this.shownExp > this.pendingExp) {
                    this.shownExp = this.pendingExp;
                    this.pendingExp = 0;
                }
            }
            if (this.pendingTime > 0.0f) {
                this.shownTime += this.timeStep;
                // The float target is cut to whole units on the clamp. For example, 90.7 with step
                // 2 counts up to 90, overshoots to 92, and ends showing 90.
                if ((float)this.shownTime > this.pendingTime) {
                    this.shownTime = (int)this.pendingTime;
                    this.pendingTime = 0.0f;
                }
            }
        }
    }

    /**
     * isWin defaults to true, and countState 0 blocks touches until counting completes. The spinner
     * and angle keep their values.
     */
    protected void resetState() {
        // spinCount restarts, so the kept spinner loops ten times again before being held on a
        // frame.
        this.spinCount = 0;
        this.isWin = true;
        this.pendingGold = 0;
        this.pendingExp = 0;
        this.shownGold = 0;
        this.shownExp = 0;
        this.shownTime = 0;
        this.goldStep = 0;
        this.expStep = 0;
        this.countState = 0;
        this.timeStep = 0;
        this.pendingTime = 0f;
        this.bonusGold = 0;
    }

    protected boolean isWin() {
        return this.isWin;
    }
}
