/*
 * Draws and drives the in-fight HUD: pause, shop, bag, air-strike and medikit skills, bullet
 * purchase, reload and auto-sight buttons. The constructor builds the widgets and caches a few of
 * their positions. Each logic tick refreshes skill and bullet counts from PlayerProgress, sets the
 * FightManager flags that decide which hint buttons show, advances a running reload, and animates
 * the pulsing and spinning sprites. The draw methods read those same cached counts, scales and
 * angle. Touches are handled in onTouchMove and ignored while FightManager.isInSight is set;
 * tryReload sets that flag and updateReBullet clears it.
 */
package com.Dorrabex.scene3;

import android.graphics.PointF;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.game.battle.control.ReviveController;
import com.Dorrabex.effect2.ReloadBar;
import com.engine.Kernel.DefaultScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Utils;
import com.og.ui.FrameSprite;

public class FightLayerUI extends DefaultScene {

    /**
     * Air-strike and medikit counts, copied from PlayerProgress each logic tick by updateHealth
     * and read only when drawing the count labels.
     */
    private int skill0Count = 0, skill1Count = 0;
    /**
     * Loaded and stored bullets for the current weapon, refreshed in updateAmmo. tryReload
     * compares bulletCount with the magazine size and checks reserveCount before starting a
     * reload.
     */
    private int bulletCount = 0, reserveCount = 0;
    /**
     * Cached from the AddBullet widget in initWidgets and used to place the purchase effect.
     */
    private PointF addBulletPos = new PointF(0, 0);
    /**
     * Cached from the ReBullet widget; drawFireTrail draws its second spinning sprite here.
     */
    private PointF reBulletPos = new PointF(0, 0);
    /**
     * Pulse state for the ReBullet icon, advanced by pulseAddBullet and read by drawReBullet.
     */
    private float reBulletScale = 1, reBulletTimer = 0;
    /**
     * Pulse state for the AddBullet icon, advanced by pulseAddBulletScale and read by
     * drawAddBullet.
     */
    private float addBulletScale = 1, addBulletTimer = 0;
    /**
     * Shared rotation for both Fire_Launch_1 sprites, advanced by spinFire.
     */
    private float fireAngle = 0;
    /**
     * Medikit pulse state, advanced only while FightManager special mode is on.
     */
    private float medikitScale = 1, medikitTimer = 0;

    static int instanceCount = 0;

    public FightLayerUI(float x, float y, float width, float height, float wScale,
            float hScale) {
        super(x, y, width, height, wScale, hScale);
        // Counts are zeroed first; initWidgets then builds every button at fixed layout
        // coordinates.
        resetCounts();
        initWidgets();
    }

    public void initWidgets() {
        TextureRegion sprite;
        SceneNode scene;
        // Widgets are added under names so that touch tests (Utils.isPointInNode) and later
        // lookups (Game.getWindowByName) can find them.
        sprite = Game.getSpriteByName("fight_button_Stop");
        addChild(new FrameSprite(23, 22, sprite), "FightLayerUI_Pause");

        sprite = Game.getSpriteByName("fight_goshop");
        addChild(new FrameSprite(762, 177, sprite), "FightLayerUI_Shop");

        sprite = Game.getSpriteByName("btn_gun_open");
        addChild(new FrameSprite(742, 32, sprite), "FightLayerUI_bag");

        sprite = Game.getSpriteByName("Btn_Air");
        addChild(new FrameSprite(509, 30, sprite), "FightLayerUI_BS_SKILL0");
        sprite = Game.getSpriteByName("medikit");
        addChild(new FrameSprite(623, 30, sprite), "FightLayerUI_BS_SKILL1");

        sprite = Game.getSpriteByName("AddBullet");
        addChild(new FrameSprite(185, 436, sprite), "FightLayerUI_AddBullet");
        // Each lookup runs right after its addChild, so the named node already exists; a null
        // result leaves the cached position at (0, 0).
        scene = Game.getWindowByName("FightLayerUI_AddBullet");
        if (scene != null)
            addBulletPos.set(scene.getPosition());

        sprite = Game.getSpriteByName("Fire_Launch_2");
        addChild(new FrameSprite(685, 385, sprite), "FightLayerUI_fire");
        scene = Game.getWindowByName("FightLayerUI_fire");
        // The fire button's bounds are handed to FightManager as its map rectangle.
        if (scene != null)
            FightManager.setMapRect(scene.getBounds());

        sprite = Game.getSpriteByName("ReBullet");
        addChild(new FrameSprite(750, 274, sprite), "FightLayerUI_ReBullet");
        scene = Game.getWindowByName("FightLayerUI_ReBullet");
        if (scene != null)
            reBulletPos.set(scene.getPosition());
        // Frame 0 is the open sight icon and frame 1 the closed one; the auto-sight touch handler
        // swaps between them.
        TextureRegion[] frames = new TextureRegion[2];
        frames[0] = Game.getSpriteByName("btn_autosight_open");
        frames[1] = Game.getSpriteByName("btn_autosight_close");
        addChild(new FrameSprite(400, 440, frames), "FightLayerUI_AutoSight");

        // Binds each widget name to a guide key; this class passes the same keys to
        // Game.activateRegion when a guide step should fire.
        Game.registerByName("FightLayerUI_Pause", "Enum_Guide_Pause");
        Game.registerByName("FightLayerUI_Shop", "Enum_Guide_GoShop");
        Game.registerByName("FightLayerUI_BS_SKILL1", "Enum_Guide_UseMedikit");
        Game.registerByName("FightLayerUI_BS_SKILL0", "Enum_Guide_CallAir");
        Game.registerByName("FightLayerUI_AddBullet", "Enum_Guide_BuyBullet");
        Game.registerByName("FightLayerUI_fire", "Enum_Guide_SHOOT");
        Game.registerByName("FightLayerUI_ReBullet", "Enum_Guide_ReBullet");
        Game.registerByName("FightLayerUI_AutoSight", "Enum_Guide_AutoSightGun");
    }

    @Override
    public void onDraw(Renderer graphics) {
        // Only the bullet panel background is drawn here, in onDraw rather than onDrawEnd; the
        // counts and buttons over it come from onDrawEnd.
        drawBulletBuyBg(graphics);
    }

    @Override
    public boolean onTouchDown(int id, float x, float y) {
        return false;
    }

    protected void resetCounts() {
        skill0Count = 0;
        skill1Count = 0;
    }

    @Override
    public void onDrawEnd(Renderer graphics) {
        // Draw order sets layering: later calls paint over earlier ones, so the tip and guide are
        // drawn last.
        drawFireLaunch(graphics);
        drawFireTrail(graphics);
        drawMedikit(graphics);
        drawFireSkillCount(graphics);
        drawBagItem(graphics);
        drawUseNumber(graphics);
        drawReBullet(graphics);
        drawAddBullet(graphics);

        // The reload bar object exists only while a reload runs, which is tracked by the same
        // in-sight flag.
        if (FightManager.isInSight())
            super.drawObject("ObjRebullet");

        FightManager.drawTip(graphics);
        FightManager.drawVipIcon(graphics, 25, 395);
        FightManager.drawGuide(graphics);
    }

    @Override
    public boolean onTouchUp(int id, float x, float y) {
        return false;
    }

    @Override
    public void onLogic() {
        // updateAmmo may start a reload through tryReload, which adds ObjRebullet. Running
        // updateReBullet right after lets that bar advance in the same tick.
        updateHealth();
        updateAmmo();

        updateReBullet();
        // Both pulse methods run every tick whether or not their icons are visible, so the
        // animation phase keeps moving while they are hidden.
        pulseAddBulletScale();

        pulseAddBullet();
        spinFire();
        pulseMedikit();
    }

    @Override
    public boolean onTouchMove(int id, float x, float y) {
        // While a reload is in progress, every button is ignored and the method returns false.
        if (!FightManager.isInSight()) {
            if (Utils.isPointInNode("FightLayerUI_Pause", x, y)) {
                // Pause hands control to the InterfacePause scene by ending FightLayer.
                Game.soundManager.playSound("btn_sfx_param0");
                Game.getSceneByName("FightLayer").endScene("InterfacePause");
                return false;
            } else if (Utils.isPointInNode("FightLayerUI_Shop", x, y)) {
                FightManager.setActionLock(true);
                // clearComponents followed by addObjects leaves the FightLayer name as the target
                // scene's data. This matches the first-component slot that AboutScene and
                // HelpScene read to choose where to return.
                Game.getSceneByName("GameMall").clearComponents();
                Game.getSceneByName("GameMall").addObjects(new Object[] {
                        "FightLayer"
                });
                Game.getSceneByName("FightLayer").endScene("GameMall");
                Game.soundManager.playSound("button");
                return false;
            } else if (Utils.isPointInNode("FightLayerUI_bag", x, y)) {
                // The bag scene may be absent, but the button sound plays either way.
                if (Game.getSceneByName("SceneBag") != null) {
                    Game.getSceneByName("SceneBag").clearComponents();
                    Game.getSceneByName("SceneBag").addObjects(new Object[] {
                            "FightLayer"
                    });
                    Game.getSceneByName("FightLayer").endScene("SceneBag");
                }
                Game.soundManager.playSound("button");
                return false;
            } else if (Utils.isPointInNode("FightLayerUI_BS_SKILL0", x, y)) {
                // With no air strikes left, a tap opens the skill shop with pack type 1; if that
                // scene is missing, the tap does nothing.
                if (PlayerProgress.getFireSkillCount() <= 0) {
                    PurchaseLayer scene = (PurchaseLayer) Game.getSceneByName("InterfaceBuySkills");
                    if (scene != null) {
                        scene.setPackType(1);
                        Game.getSceneByName("FightLayer").endScene("InterfaceBuySkills");
                        return false;
                    }
                } else if (FightManager.checkCooldown(2000)) {
                    Game.soundManager.playSound("fly_low");
                    if (PlayerProgress.addFireSkill(-1)) {
                        FightHub.spriteEffects.spawnEffect("Effects_7", 0, 0);
                        return false;
                    }
                } else {
                    FightManager.showTip("tip_call_air_error", 60, "FightLayerSprite");
                }
            } else if (Utils.isPointInNode("FightLayerUI_BS_SKILL1", x, y)) {
                // Same shop path, with pack type 2, when no medikits remain.
                if (PlayerProgress.getFrostMedikitCount() <= 0) {
                    PurchaseLayer scene = (PurchaseLayer) Game.getSceneByName("InterfaceBuySkills");
                    if (scene != null) {
                        scene.setPackType(2);
                        Game.getSceneByName("FightLayer").endScene("InterfaceBuySkills");
                        return false;
                    }
                } else {
                    float blood = ReviveController.getBlood();
                    float maxBlood = ReviveController.getMaxBlood();
                    // At full health the medikit is kept and a tip is shown. Otherwise one is
                    // spent and blood is set straight to the maximum, not raised by a fixed
                    // amount.
                    if (blood >= maxBlood) {
                        FightManager.showTip("tip_noneed_blood", 60, "FightLayerSprite");
                    } else if (PlayerProgress.addFrostMedikit(-1)) {
                        Game.soundManager.playSound("add_hp");
                        ReviveController.setBlood(maxBlood);
                        FightHub.spriteEffects.spawnEffect("Effects_9", 0, 0);
                        return false;
                    }
                }
            } else if (Utils.isPointInNode("FightLayerUI_ReBullet", x, y)) {
                Game.soundManager.playSound("button");
                // tryReload decides for itself whether a reload can start; the guide region is
                // triggered regardless.
                tryReload();
                Game.activateRegion("Enum_Guide_BuyBullet", 0);
            } else if (Utils.isPointInNode("FightLayerUI_AddBullet", x, y)) {
                // The guide step and money sound fire before the price is checked; a price of 0 or
                // below makes the tap do nothing else.
                Game.activateRegion("Enum_Guide_CallAir", 2);
                Game.soundManager.playSound("money");
                int price = FightManager.getPlayerData().clipPrice;
                if (price > 0) {
                    if (!FightManager.hasEnoughGold(price)) {
                        // When gold is short, FightLayer ends into the payment scene, passing its
                        // own name for the way back, and a tip is queued.
                        Game.getSceneByName("SceneWPay").clearComponents();
                        Game.getSceneByName("SceneWPay").addObjects(new Object[] {
                                "FightLayer"
                        });
                        Game.getSceneByName("FightLayer").endScene("SceneWPay");
                        FightManager.showTip(
                                "no_enough_money", 60,
                                "FightLayerSprite->SceneWPay");
                        return false;
                    } else {
                        String weapon = FightManager.getPlayerData().iconName;
                        if (weapon.equals(""))
                            return false;
                        int amount = FightManager.getPlayerData().magazine;
                        if (amount <= 0)
                            return false;
                        // Gold is taken only once there are bullets to give for it.
                        if (!PlayerProgress.addPlayMoney(-Math.abs(price)))
                            return false;
                        PlayerProgress.addStoreBullets(weapon, Math.abs(amount));
                        // The effect appears 30 right of and 20 above the cached button position,
                        // e.g. at (215, 416) for a node at (185, 436), and receives the price as
                        // its extra argument.
                        float effectX = addBulletPos.x + 30, effectY = addBulletPos.y - 20;
                        FightHub.spriteEffects.spawnEffect("Effects_11", effectX, effectY, Integer.valueOf(price));
                        return false;
                    }
                }
            } else if (Utils.isPointInNode("FightLayerUI_AutoSight", x, y)) {
                // Auto-sight can be toggled only when FightManager reports it available. The frame
                // index doubles as the state, with 0 meaning sight on, and updateSight applies the
                // change.
                if (FightManager.isAutoSight()) {
                    SceneNode node = Game.getWindowByName("FightLayerUI_AutoSight");
                    if (node != null) {
                        FrameSprite sprite = (FrameSprite) node;
                        if (sprite.getIndex() == 0) {
                            FightManager.setSightOn(false);
                            sprite.setIndex(1);
                        } else {
                            FightManager.setSightOn(true);
                            sprite.setIndex(0);
                        }
                        FightManager.updateSight();
                        return false;
                    }
                }
            }
        }

        // Every path in this method returns false, so touches are never reported as consumed.
        return false;
    }

    /**
     * While in sight, the ReloadBar object is stepped each tick until its layer drops below 0. It
     * is then removed, the in-sight flag is cleared, and PlayerProgress.reloadWeapon is called
     * with the magazine size.
     */
    protected void updateReBullet() {
        if (FightManager.isInSight()) {
            Node node = Game.getObject("ObjRebullet");
            if (node != null) {
                updateObject("ObjRebullet");
                if (node.getLayer() < 0) {
                    removeObject("ObjRebullet");
                    // The flag is cleared before the weapon checks, so a blank weapon name or a
                    // zero magazine still ends the reload, just without the reloadWeapon call.
                    FightManager.setInSight(false);
                    String weapon = FightManager.getPlayerData().iconName;
                    if (weapon.equals(""))
                        return;
                    int value = FightManager.getPlayerData().magazine;
                    if (value <= 0)
                        return;
                    PlayerProgress.reloadWeapon(weapon, value);
                }
            }
        }
    }

    protected void drawReBullet(Renderer graphics) {
        // The reload hint icon shows only while hintShown is set, which updateAmmo does once the
        // clip runs dry.
        if (FightManager.isHintShown()) {
            SceneNode node = Game.getWindowByName("FightLayerUI_ReBullet");
            if (node != null) {
                graphics.drawNamedSprite("ReBullet", node.getX(), node.getY(),
                        0.5f, 0.5f, reBulletScale, reBulletScale, 0, 0xffffffff);
            }
        }
    }

    protected void pulseAddBullet() {
        // Drives reBulletScale: ticks 1 to 14 draw at 1.1, ticks 15 to 34 at 0.9, and tick 35
        // resets the timer while keeping 0.9, giving a 35-tick cycle.
        reBulletTimer++;
        if (reBulletTimer < 15) {
            reBulletScale = 1.1f;
        } else if (reBulletTimer >= 15 && reBulletTimer < 35) {
            reBulletScale = 0.9f;
        } else {
            reBulletTimer = 0;
        }
    }

    protected void drawAddBullet(Renderer graphics) {
        // Visible only while rewardShown is set, which updateAmmo ties to having no stored
        // bullets.
        if (FightManager.isRewardShown()) {
            SceneNode node = Game.getWindowByName("FightLayerUI_AddBullet");
            if (node != null) {
                graphics.drawNamedSprite("AddBullet", node.getX(), node.getY(),
                        0.5f, 0.5f, addBulletScale, addBulletScale, 0, 0xffffffff);
            }
        }
    }

    protected void pulseAddBulletScale() {
        // Same 35-tick cycle as pulseAddBullet, applied to addBulletScale.
        addBulletTimer++;
        if (addBulletTimer < 15) {
            addBulletScale = 1.1f;
        } else if (addBulletTimer >= 15 && addBulletTimer < 35) {
            addBulletScale = 0.9f;
        } else {
            addBulletTimer = 0;
        }
    }

    protected void drawFireLaunch(Renderer graphics) {
        SceneNode node = Game.getWindowByName("FightLayerUI_fire");
        if (node != null) {
            graphics.drawNamedSprite("Fire_Launch_1", node.getX(), node.getY(),
                    .5f, .5f, 1, 1, fireAngle, 0xffffffff);
        }
    }

    protected void spinFire() {
        // Rotation scales with frame delta, so speed follows elapsed time rather than tick count;
        // e.g. a delta of 20 adds 0.9. Subtracting 360 instead of resetting to zero keeps the
        // overshoot.
        fireAngle += 0.045 * GameActivity.getFrameDelta();
        if (fireAngle > 360) {
            fireAngle -= 360;
        }
    }

    protected void drawFireTrail(Renderer graphics) {
        // A second copy of the fire sprite, smaller, partly transparent and 20 ahead in rotation,
        // is drawn at the ReBullet widget's cached position.
        graphics.drawNamedSprite("Fire_Launch_1", reBulletPos.x, reBulletPos.y,
                .5f, .5f, 0.85f, 0.85f, fireAngle + 20, 0xdcffffff);
    }

    protected void pulseMedikit() {
        // Outside special mode the timer is parked at 1 and the scale keeps its last value, so the
        // icon may stay at 0.9 or 1.1 until the mode returns.
        if (FightManager.isSpecialMode()) {
            medikitTimer++;
            if (medikitTimer < 15) {
                medikitScale = 1.1f;
            } else if (medikitTimer >= 15 && medikitTimer < 35) {
                medikitScale = 0.9f;
            } else {
                medikitTimer = 0;
            }
        } else {
            medikitTimer = 1;
        }
    }

    protected void drawFireSkillCount(Renderer graphics) {
        // The air-strike count is drawn beside its button only when it is above zero.
        int value = skill0Count;
        if (value > 0) {
            TextureRegion shuzi = Game.getSpriteByName("UseNum0");
            TextureRegion chenghao = Game.getSpriteByName("chenghao");
            if (shuzi != null && chenghao != null) {
                graphics.drawLabelAndValue(shuzi, chenghao, 520, 44, value, 0,
                        0);
            }
        }
    }

    /**
     * Special mode and the heart_beat loop start once when blood is at or below 80% of max, e.g.
     * 80 of 100, and stop above it. This runs while medikits are held or the mode is on, so using
     * the last medikit still stops it.
     */
    protected void updateHealth() {
        // Both counts are refreshed every tick, even when the health check below is skipped.
        skill0Count = PlayerProgress.getFireSkillCount();
        skill1Count = PlayerProgress.getFrostMedikitCount();
        if (skill1Count > 0 || FightManager.isSpecialMode()) {
            float maxBlood = ReviveController.getMaxBlood();
            float blood = ReviveController.getBlood();
            if (blood <= maxBlood * 0.8f) {
                // The medikit guide step is triggered on every tick spent at low health, not just
                // once.
                Game.activateRegion("Enum_Guide_UseMedikit", 2);

                if (!FightManager.isSpecialMode()) {
                    FightManager.setSpecialMode(true);
                    Game.soundManager.playLoop("heart_beat");
                }
            } else {
                if (FightManager.isSpecialMode()) {
                    FightManager.setSpecialMode(false);
                    Game.soundManager.stopLoop("heart_beat");
                }
            }
        }
    }

    protected void drawMedikit(Renderer graphics) {
        SceneNode node = Game.getWindowByName("FightLayerUI_BS_SKILL1");
        if (node != null) {
            // The medikit sprite is redrawn over its widget with the pulsing scale; its count
            // appears at (630, 44) only when above zero.
            graphics.drawNamedSprite("medikit", node.getX(), node.getY(),
                    0.5f, 0.5f, medikitScale, medikitScale, 0,
                    0xffffffff);

            int value = skill1Count;
            if (value > 0) {
                TextureRegion shuzi = Game.getSpriteByName("UseNum0");
                TextureRegion chenghao = Game.getSpriteByName("chenghao");
                if (shuzi != null && chenghao != null) {
                    graphics.drawLabelAndValue(shuzi, chenghao, 630, 44, value,
                            0, 0);
                }
            }
        }
    }

    protected void updateAmmo() {
        // A blank weapon name leaves both bullet counts at their previous values.
        String weapon = FightManager.getPlayerData().iconName;
        if (weapon.equals(""))
            return;
        bulletCount = PlayerProgress.getInstallBulletCount(weapon);
        reserveCount = PlayerProgress.getStoreBulletCount(weapon);
        // rewardShown ends up true exactly when no bullets are stored: e.g. a reserve of 0 shows
        // the purchase button, and a reserve of 40 hides it.
        if (reserveCount > 0) {
            if (FightManager.isRewardShown())
                FightManager.setRewardShown(false);
        } else {
            if (!FightManager.isRewardShown())
                FightManager.setRewardShown(true);
        }

        if (bulletCount > 0) {
            int value = bulletCount;
            // Five or fewer loaded bullets, e.g. 5 of 30, trigger the reload guide step.
            if (value <= 5) {
                Game.activateRegion("Enum_Guide_ReBullet", 1);
            }
            if (FightManager.isHintShown()) {
                FightManager.setHintShown(false);
            }
        } else {
            // Once the clip is empty, an automatic reload is tried. hintShown then stays set until
            // bullets are loaded again, so this runs only on the first empty tick.
            if (!FightManager.isRewardShown() &&
                    !FightManager.isHintShown()) {
                if (reserveCount > 0) {
                    tryReload();
                }
                FightManager.setHintShown(true);
            }
        }
    }

    protected void drawBagItem(Renderer graphics) {
        SceneNode node = Game.getWindowByName("FightLayerUI_bag");
        if (node != null) {
            float x = node.getX(), y = node.getY();

            // Draws the equipped gun's icon over the bag button at 0.45 scale; a blank name draws
            // nothing.
            String gun = FightManager.getGunStats().value;
            if (gun.equals(""))
                return;
            TextureRegion sprite = Game.getSpriteByName(gun);
            if (sprite != null) {
                graphics.drawSpriteScaled(sprite, x, y, .5f, .5f, .45f, .45f, 0,
                        0xffffffff);
            }
        }
    }

    protected void drawBulletBuyBg(Renderer graphics) {
        graphics.drawNamedSprite("bulletBuyBg", 97, 455, 0.5f, 0.5f, 1, 1, 0,
                0xffffffff);
    }

    protected boolean tryReload() {
        // Trace with a magazine of 30: with 30 loaded it returns false. With 12 loaded and none
        // stored, it shows the purchase button and returns false. With 12 loaded and 60 stored, it
        // starts a reload and returns true.
        int value = FightManager.getPlayerData().magazine;

        if (value <= 0)
            return false;
        else if (bulletCount == value)
            return false;
        else if (reserveCount <= 0) {
            if (!FightManager.isRewardShown())
                FightManager.setRewardShown(true);
        } else {
            // Setting in-sight blocks HUD touches and lets updateReBullet drive the ReloadBar
            // added under ObjRebullet until it finishes.
            FightManager.setInSight(true);
            Game.soundManager.playSound("reload_bullet");
            addObject(new ReloadBar(), "ObjRebullet");
            return true;
        }
        return false;
    }

    protected void drawUseNumber(Renderer graphics) {
        TextureRegion shuzi = Game.getSpriteByName("UseNum0");
        TextureRegion xiegang = Game.getSpriteByName("chuhao");
        if (shuzi != null && xiegang != null) {
            // Loaded and stored counts are drawn as a pair split by the chuhao sprite, over the
            // background from drawBulletBuyBg.
            graphics.drawTwoValues(shuzi, xiegang, 60, 455, bulletCount,
                    reserveCount, 0);
        }
    }

}
