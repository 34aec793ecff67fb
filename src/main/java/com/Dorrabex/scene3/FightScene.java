/*
 * The main fight scene. The constructor puts new managers into the shared FightHub slots. Each
 * logic frame updates both effect managers, checks wave progress, updates the HUD and damage
 * tracker, and then updates the aim and weapon objects. Drawing is spread over three passes: the
 * map and sprite effects, then fight objects, HUD layers and gold, then the HUD top, additive
 * effects and aim, so their order sets what covers what. Component 0 holds where to go on resume,
 * and onUp reads it to either return to the map pass or re-add the fight objects.
 */
package com.Dorrabex.scene3;

import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.fight.effect.EffectManager;
import com.Dorrabex.aim.AimController;
import com.Dorrabex.data.ItemStats;
import com.Dorrabex.game.fight.DamageTracker;
import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.sight.WeaponSightSwitcher;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.Game;
import com.engine.Kernel.ScriptedNode;
import com.og.util.Utils;

public class FightScene extends ScriptedNode {
    private boolean isPlaying;

    public FightScene(String name) {
        super(name);
        this.startRunning();
        // The shared FightHub slots are replaced here, and the other fight classes reach these new
        // managers through FightHub.
        FightHub.effects = new EffectManager();
        FightHub.blood = new DamageTracker();
        FightHub.spriteEffects = new com.Dorrabex.effect.EffectManager();
        FightManager.initWeapon();
    }

    /**
     * Runs in two phases against the map's ItemStats. Phase 1 ticks the HUD and spawns until
     * progress reaches count, then waits for the field to empty, resets the spawn count and
     * progress, enters phase 2 and ends the scene toward the mid-fight animation. Phase 2 spawns
     * until progress reaches level, and once the field is empty the damage tracker shows the
     * award.
     */
    private void checkProgress() {
        ItemStats stats = FightManager.getMapRepetency();
        if (FightHub.hud.getPhase() == 1) {
            if (FightHub.hud.getProgress() < stats.count) {
                FightHub.hud.tickSpawn();
                FightHub.effects.trySpawnEffect();
            } else if (FightHub.effects.getEffectCount() <= 0) {
                FightHub.effects.resetSpawnCount();
                FightHub.hud.setProgress(0);
                FightHub.hud.setPhase(2);
                // isPlaying is cleared only for the duration of the endScene call.
                this.isPlaying = false;
                Game.getSceneByName("FightLayer").endScene("SceneMidielderAni");
                this.isPlaying = true;
            }
        } else if (FightHub.hud.getPhase() == 2) {
            if (FightHub.hud.getProgress() < stats.level) {
                FightHub.effects.trySpawnEffect();
            } else if (FightHub.effects.getEffectCount() <= 0) {
                FightHub.blood.showAward();
            }
        }
    }

    @Override
    public void onEnter() {
        // Fight UI layer covering an 800 by 480 area from the origin.
        this.addChild(new FightLayerUI(0f, 0f, 800f, 480f, 0f, 0f));
    }

    @Override
    public void onDraw(Renderer context) {
        // The map is centred on screen and sprite effects are drawn over it.
        FightManager.drawCurrentMap(context, Game.getScreenWidth() / 2.0f, Game.getScreenHeight() / 2.0f);
        FightHub.spriteEffects.drawEffects(context);
    }

    @Override
    public boolean onTouchDown(int pointer, float x, float y) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key plays the click and ends the scene toward the pause interface.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Game.soundManager.playSound("button");
            Game.getSceneByName("FightLayer").endScene("InterfacePause");
            handled = true;
        }
        return handled;
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);
        switch (state) {
            // State 12 releases the HUD touch and removes both per-frame objects, and state 13
            // adds them back through showFightUi.
            case 12:
                FightHub.hud.releaseTouch();
                this.removeObject("ObjEyeManager");
                this.removeObject("ObjGunsManager");
                break;
            case 13:
                this.showFightUi();
                break;
        }
    }

    @Override
    public void onDrawOverlay(Renderer context) {
        // Fight objects are drawn first, then the HUD back, middle and front, then gold, with the
        // weapon object above them.
        FightHub.effects.draw(context);
        FightHub.hud.drawBack(context);
        FightHub.hud.drawMiddle(context);
        FightHub.hud.drawFront(context);
        FightManager.drawGoldShow(context, 260f, 70f);
        this.drawObject("ObjGunsManager");
    }

    protected void startRunning() {
        this.isPlaying = true;
    }

    @Override
    public void onFrame(int frameMask) {
    }

    @Override
    public void onDrawEnd(Renderer context) {
        FightHub.hud.drawTop(context);
        FightHub.spriteEffects.drawAdditive(context);
        this.drawObject("ObjEyeManager");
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
        // Effects are updated before checkProgress reads their count, and the damage tracker's
        // death check follows the HUD update.
        FightHub.effects.updateEffects();
        FightHub.spriteEffects.updateEffects();
        this.checkProgress();
        FightHub.hud.update();
        FightManager.stopGoldShow();
        FightHub.blood.checkDeath();
        this.updateObject("ObjEyeManager");
        this.updateObject("ObjGunsManager");
    }

    @Override
    public boolean onTouchMove(int pointer, float x, float y) {
        // Any touch move releases the HUD's touch and is never reported as handled.
        FightHub.hud.releaseTouch();
        return false;
    }

    @Override
    public void onLeave() {
        Game.soundManager.stopMusic("startmenu");
        Game.soundManager.playMusic("gameing");
    }

    @Override
    public void onRelease() {
        this.clearComponents();
    }

    @Override
    public void onDown() {
        // The fight music, and the heartbeat in special mode, stop only while isPlaying is set.
        if (this.isPlaying) {
            Game.soundManager.stopMusic("gameing");
            if (FightManager.isSpecialMode()) {
                Game.soundManager.stopMusic("heart_beat");
            }
        }
    }

    @Override
    public void onUp() {
        FightHub.hud.resume();
        // Component 0 is set by FightAwardScene.onButtonClicked. SceneMapPass switches scenes and
        // clears the components, FightLayer re-adds the fight objects, and any other value only
        // restarts the music.
        String sceneName = Utils.toSafeString(this.getComponent(0));
        if (sceneName.equals("SceneMapPass")) {
            Game.soundManager.playMusic("startmenu");
            this.switchScene("SceneMapPass");
            this.clearComponents();
        } else {
            if (sceneName.equals("FightLayer")) {
                this.showFightUi();
            }
            Game.soundManager.playMusic("gameing");
            if (FightManager.isSpecialMode()) {
                Game.soundManager.playMusic("heart_beat");
            }
        }
    }

    /**
     * Registers both objects under the names that onLogic and the draw passes look up, and
     * activates the shoot guide region.
     */
    protected void showFightUi() {
        this.startRunning();
        this.addObject(new AimController(), "ObjEyeManager");
        this.addObject(new WeaponSightSwitcher(), "ObjGunsManager");
        Game.activateRegion("Enum_Guide_SHOOT", 1);
    }
}
