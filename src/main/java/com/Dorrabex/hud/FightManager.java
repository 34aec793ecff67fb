/*
 * Keeps fight-wide state in static fields shared by every caller: the current weapon and its
 * player data, the touch point, the map rectangle, the map and level indices, the sight flags, an
 * on-screen tip, an ammo queue, a cooldown timer and the gun stats. Weapon rows come from the
 * WeaponConfig table, found by name or by index. Their cells set the touch point and weapon index,
 * and addEntity loads the row into playerData and passes the weapon type to the ObjGunsManager
 * object. Setting the level loads the matching Repetency row for the current map index, so the map
 * must be set first. The draw helpers advance the tip and the gold effect by one step per call.
 */
package com.Dorrabex.hud;

import android.graphics.PointF;
import android.graphics.RectF;

import com.Dorrabex.aim.AimController;
import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.data.ItemStats;
import com.Dorrabex.data.StringPair;
import com.Dorrabex.data.WeaponData;
import com.Dorrabex.effect2.GoldFlashEffect;
import com.Dorrabex.guide.GuideHelper;
import com.Dorrabex.sight.WeaponSightSwitcher;
import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameSprite;
import com.og.util.DebugLog;
import com.og.util.ObjectList;
import com.og.util.Utils;
import com.og.table.DataTable;

import java.util.LinkedList;

public class FightManager implements MapConfig {
    /**
     * Index taken from column 8 of the loaded weapon row; loadWeaponByName compares against it to
     * skip reloading the same weapon.
     */
    private static int weaponIndex = 0;
    /**
     * Holds whichever table was fetched last, WeaponConfig or Repetency; every method fetches it
     * again by name before reading, so its value between calls is not relied on.
     */
    protected static DataTable weaponConfig = null;
    public static int stageCount = 0;
    private static WeaponData playerData = new WeaponData();
    private static ObjectList entityPool = null;
    /**
     * The single cooldown timer used by checkCooldown; all callers share one start time.
     */
    protected static boolean timerStarted = false;
    protected static long timerStartTime = 0;
    protected static boolean paused = false;
    protected static RectF mapRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    protected static PointF touchPoint = new PointF(0.0f, 0.0f);
    /**
     * Queue of Integer 1 tokens: addAmmo appends to the tail and consumeAmmo removes from the
     * head.
     */
    protected static LinkedList ammoQueue = new LinkedList();
    protected static boolean inSight = false;
    protected static boolean actionLock = false;
    protected static boolean hintShown = false;
    protected static boolean rewardShown = false;
    protected static boolean specialMode = false;
    protected static int mapIndex = 0;
    protected static int levelIndex = 0;
    protected static boolean autoSight = false;
    protected static boolean sightOn = false;
    protected static boolean tipVisible = false;
    /**
     * tipFrame counts drawTip calls since the last showTip, and the tip hides once it reaches
     * tipDuration, which showTip keeps at 20 or more.
     */
    protected static int tipFrame = 0;
    protected static int tipDuration = 20;
    protected static String tipImage = "";
    protected static String tipText = "";
    /**
     * Filled in place by loadMapRepetency; getMapRepetency returns this same instance.
     */
    protected static ItemStats mapRepetency = new ItemStats();
    private static StringPair gunStats = new StringPair();

    public static void initWeapon() {
        weaponConfig = Game.getTable("WeaponConfig");
        if (weaponConfig == null) {
            DebugLog.error("Kernel.GetXml(WeaponConfig) error");
            return;
        }
        // Loads the weapon_0 row; if that row is absent, only a warning is logged and the current
        // weapon stays as it was.
        int index = weaponConfig.indexOf("weapon_0");
        if (index < 0) {
            DebugLog.warn("SwapToGiveLnitWeapon FindIndexRow invalid");
        } else {
            loadWeapon(index);
        }
    }

    public static void setTouchPoint(float x, float y) {
        touchPoint.set(x, y);
    }

    public static void loadWeapon(int index) {
        weaponConfig = Game.getTable("WeaponConfig");
        if (weaponConfig == null) {
            DebugLog.error("Kernel.GetXml(WeaponConfig) error");
            return;
        }
        // Columns 4 and 5 of the weapon row give the touch point's x and y (0 and 7 are names).
        // Column 8 gives the weapon index.
        setTouchPoint(Utils.parseFloat(weaponConfig.getCell(index, 4)), Utils.parseFloat(weaponConfig.getCell(index, 5)));
        weaponIndex = Utils.parseInt(weaponConfig.getCell(index, 8));
        // A negative index still leaves the touch point updated, but skips loading the player data
        // and switching the gun.
        if (weaponIndex >= 0) {
            addEntity(weaponConfig.getRow(index));
        }
    }

    public static void loadWeaponByName(String name) {
        weaponConfig = Game.getTable("WeaponConfig");
        if (weaponConfig == null) {
            DebugLog.error("Kernel.GetXml(WeaponConfig) error");
            return;
        }
        int index = weaponConfig.indexOf(name);
        if (index >= 0) {
            int id = Utils.parseInt(weaponConfig.getCell(index, 8));
            // Choosing the weapon already in use does nothing, so the touch point and player data
            // are not reloaded; loadWeapon has no such check.
            if (weaponIndex != id) {
                weaponIndex = id;
                setTouchPoint(Utils.parseFloat(weaponConfig.getCell(index, 4)), Utils.parseFloat(weaponConfig.getCell(index, 5)));
                // weaponIndex is already updated here even when the id is negative, so a later
                // call with the same negative id is skipped.
                if (-1 < weaponIndex) {
                    addEntity(weaponConfig.getRow(index));
                }
            }
        }
    }

    public static void loadMapRepetency(int mapNum, int levelNum) {
        weaponConfig = Game.getTable("Repetency");
        if (weaponConfig == null) {
            DebugLog.error("Kernel.GetXml(Repetency) error");
            return;
        }
        // Builds the row key from both numbers, for example Map_2_3 for map 2, level 3.
        String title = "Map_" + Utils.intToString(mapNum) + "_" + Utils.intToString(levelNum);
        int index = weaponConfig.indexOf(title);
        // If the row is missing or null, mapRepetency keeps the values of the previously loaded
        // level.
        if (-1 < index) {
            ObjectList row = weaponConfig.getRow(index);
            if (row != null) {
                mapRepetency.load(row);
            }
        }
    }

    public static void setMapRect(RectF rect) {
        if (mapRect != null) {
            // Copies the coordinates into the existing rect, so the caller's object is not kept.
            mapRect.set(rect);
        }
    }

    public static void drawTip(Renderer renderer) {
        // Draws only while a tip is visible, a renderer is given and the image name is not empty,
        // centring the sprite on the screen.
        if (tipVisible && renderer != null && !tipImage.equals("")) {
            TextureRegion image = Game.getSpriteByName(tipImage);
            renderer.drawSpriteScaled(image, Game.getScreenWidth() / 2.0f, Game.getScreenHeight() / 2.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
            // Counts draw calls rather than elapsed time: with tipDuration 20, the tip is drawn on
            // 20 calls, and the 20th call hides it and clears the image.
            tipFrame++;
            if (tipFrame >= tipDuration) {
                tipFrame = 0;
                tipVisible = false;
                tipImage = "";
            }
        }
    }

    public static void drawVipIcon(Renderer renderer, float x, float y) {
        // The icon appears only while PlayerProgress reports VIP as active.
        if (renderer != null && PlayerProgress.isVipActive()) {
            renderer.drawSpriteScaled(Game.getSpriteByName("vip_icon"), x, y, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -973078529);
        }
    }

    public static void clearEntities() {
        if (entityPool != null) {
            entityPool.clear();
        }
    }

    protected static void addEntity(ObjectList row) {
        if (row != null) {
            // playerData is reused and loaded in place; if no gun manager is registered, the data
            // changes but the gun is not switched.
            playerData.load(row);
            WeaponSightSwitcher gun = (WeaponSightSwitcher) Game.getObject("ObjGunsManager");
            if (gun != null) {
                gun.setWeapon(getPlayerData().weaponType);
            }
        }
    }

    protected static void showNotice(String text1, String text2) {
        // Stores text2 as the key and text1 as the value, the reverse of the argument order; an
        // empty text2 leaves the gun stats unchanged.
        if (!text2.equals("")) {
            setGunStats(text2, text1);
        }
    }

    public static void showTip(String image, int duration, String text) {
        // tipText is updated even when the image is empty, while visibility and timing change only
        // for a non-empty image.
        tipText = text;
        if (!image.equals("")) {
            // Durations under 20 are raised to 20: a duration of 5 shows the tip for 20 draw
            // calls, while 30 stays 30.
            int duration2 = duration < 20 ? 20 : duration;
            tipVisible = true;
            tipImage = image;
            tipFrame = 0;
            tipDuration = duration2;
        }
    }

    public static void setInSight(boolean on) {
        inSight = on;
    }

    public static void setActionLock(boolean on) {
        actionLock = on;
    }

    public static void setHintShown(boolean on) {
        hintShown = on;
    }

    public static void setRewardShown(boolean on) {
        rewardShown = on;
    }

    public static void setSpecialMode(boolean mode) {
        specialMode = mode;
    }

    public static void setMapIndex(int mapNum) {
        mapIndex = mapNum;
    }

    public static void setLevelIndex(int levelNum) {
        levelIndex = levelNum;
        // Uses whatever map index is current, so setMapIndex must be called before this to load
        // the right Repetency row.
        loadMapRepetency(getMapIndex(), levelIndex);
    }

    public static void setAutoSight(boolean on) {
        autoSight = on;
        // sightOn follows autoSight, and updateSight then refreshes the button.
        setSightOn(autoSight);
        updateSight();
    }

    public static void setSightOn(boolean on) {
        sightOn = on;
    }

    public static boolean isInSight() {
        return inSight;
    }

    public static boolean isActionLock() {
        return actionLock;
    }

    public static boolean isHintShown() {
        return hintShown;
    }

    public static boolean isRewardShown() {
        return rewardShown;
    }

    public static boolean isSpecialMode() {
        return specialMode;
    }

    public static int getMapIndex() {
        return mapIndex;
    }

    public static int getLevelIndex() {
        return levelIndex;
    }

    public static boolean isAutoSight() {
        return autoSight;
    }

    public static boolean updateSight() {
        AimController eye = (AimController) Game.getObject("ObjEyeManager");
        if (eye != null) {
            // Re-centres the aim on the screen centre on every call, even when the button window
            // is missing.
            eye.touchAt(Game.getScreenWidth() / 2.0f, Game.getScreenHeight() / 2.0f);
        }
        SceneNode sprite = Game.getWindowByName("FightLayerUI_AutoSight");
        if (sprite == null) {
            return false;
        }
        FrameSprite btnAutoSight = (FrameSprite) sprite;
        // Returns false only when the window is missing; with auto sight off the button is hidden,
        // otherwise it is deactivated and shows frame 0 when the sight is on and frame 1 when it
        // is off.
        if (!isAutoSight()) {
            btnAutoSight.setVisibleState(false);
            return true;
        }
        btnAutoSight.setActive(false);
        if (isSightOn()) {
            btnAutoSight.setIndex(0);
            return true;
        }
        btnAutoSight.setIndex(1);
        return true;
    }

    public static boolean isSightOn() {
        return sightOn;
    }

    public static boolean addAmmo() {
        // Refuses only once more than 50 tokens are queued, so the queue can reach 51.
        if (ammoQueue == null || ammoQueue.size() > 50) {
            return false;
        }
        String installName = getPlayerData().iconName;
        // A token is added only if the weapon has an icon name and
        // PlayerProgress.addInstallBullets returns true for a change of -1; the weapon sound plays
        // only in that case.
        if (!installName.equals("") && PlayerProgress.addInstallBullets(installName, -1)) {
            boolean result = ammoQueue.add(1);
            WeaponSightSwitcher gun = (WeaponSightSwitcher) Game.getObject("ObjGunsManager");
            if (gun != null) {
                gun.playWeaponSound();
            }
            return result;
        }
        return false;
    }

    public static boolean consumeAmmo() {
        // The size check comes first because LinkedList.remove throws on an empty list; addAmmo
        // only queues non-null tokens.
        if (ammoQueue == null || ammoQueue.size() <= 0 || ammoQueue.remove() == null) {
            return false;
        }
        return true;
    }

    public static WeaponData getPlayerData() {
        return playerData;
    }

    public static String getCurrentMapName() {
        int mapNum = getMapIndex();
        // Indices above fightMapCount fall back to the first map name.
        if (mapNum > fightMapCount) {
            mapNum = 0;
        }
        return fightMapNames[mapNum];
    }

    public static ItemStats getMapRepetency() {
        return mapRepetency;
    }

    public static int nextSpawnTime() {
        int time;
        int mapNum = getMapIndex();
        int levelNum = getLevelIndex();
        int[] timeArr = {600, 700, 800, 900};
        // For a map index from 0 up to fightMapCount and a level under 8, the time is timeArr[map]
        // plus Utils.randomInt(0, 100), plus (map + 1) × fightMapCount × 5. For example, map 1
        // gives 700 plus the random part plus 2 × fightMapCount × 5. Any other input returns 600
        // with no random part.
        if (mapNum >= 0 && mapNum < fightMapCount && levelNum < 8) {
            int base = timeArr[mapNum] + Utils.randomInt(0, 100);
            mapNum++;
            time = mapNum * fightMapCount * 5 + base;
        } else {
            time = timeArr[0];
        }
        return time;
    }

    public static StringPair getGunStats() {
        return gunStats;
    }

    protected static void setGunStats(String key, String value) {
        gunStats.set(key, value);
    }

    public static void drawGuide(Renderer renderer) {
        GuideHelper.show(renderer);
    }

    public static void drawCurrentMap(Renderer renderer, float x, float y) {
        if (renderer != null) {
            String mapName = getCurrentMapName();
            if (!mapName.equals("")) {
                TextureRegion image = Game.getSpriteByName(mapName);
                if (image != null) {
                    renderer.drawSpriteScaled(image, x, y, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
                }
            }
        }
    }

    public static RectF getMapRect() {
        if (isInSight()) {
            // While in sight, a new empty rect is returned; otherwise the shared mapRect itself is
            // returned, so a caller that changes it changes the stored rect.
            return new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        }
        return mapRect;
    }

    public static PointF getTouchPoint() {
        return touchPoint;
    }

    public static boolean hasEnoughGold(int cost) {
        // Gold exactly equal to the cost counts as enough: 100 gold against a cost of 100 gives
        // true.
        return PlayerProgress.getPlayMoney() - cost >= 0;
    }

    public static void stopGoldShow() {
        Node effect = Game.getObject("ObjPlayGoldShow");
        if (effect != null) {
            effect.updateEffects();
        }
    }

    public static void drawGoldShow(Renderer renderer, float x, float y) {
        Node effect = Game.getObject("ObjPlayGoldShow");
        // The first call only registers a GoldFlashEffect at x, y and draws nothing; later calls
        // move the effect and update it with the renderer.
        if (effect == null) {
            Game.registerObject(new GoldFlashEffect(x, y), "ObjPlayGoldShow");
            return;
        }
        effect.setPosition(x, y);
        effect.update(renderer);
    }

    // The first call starts the timer; later calls return true once the duration has passed.
    public static boolean checkCooldown(int duration) {
        if (!timerStarted) {
            timerStartTime = Game.getTime();
            timerStarted = true;
            return true;
        } else if (Game.getTime() - timerStartTime < ((long) duration)) {
            return false;
        } else {
            // After a true result the timer is stopped, so the next call starts a new period and
            // also returns true. For example, with duration 1000 started at 5000, a call at 5600
            // returns false, a call at 6000 returns true, and the call after that restarts the
            // timer at its own time.
            timerStarted = false;
            return true;
        }
    }
}
