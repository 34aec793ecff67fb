/*
 * Persists player progress in named PrefStore records: the first-run flag, fire skill and frost
 * medikit counts, map pass flags, weapon unlock state and bullet counts, money, the VIP period and
 * the last seen day. Each record is a static field that the first method needing it creates
 * through Game.createPrefStore, and most methods fall back to false, zero or an all-zero list when
 * the store is null. Money is held as two parts under playMoney0 and playMoney1, read through
 * balanceSplitValue and written through setSplitMoney. initNewGame runs once per first-run flag to
 * seed money, the weapon_0 weapon, skills and medikits. advanceMapPass leaves its outcome in
 * lastResult for takeLastResult to hand out once.
 */
package com.Dorrabex.hud;

import com.Dorrabex.fight.core.MapConfig;
import com.engine.Kernel.Game;
import com.og.storage.PrefStore;
import com.og.table.DataTable;
import com.og.util.DebugLog;
import com.og.util.ObjectList;
import com.og.util.Utils;

public class PlayerProgress implements MapConfig {
    private static PrefStore reservedRecordA = null;
    private static PrefStore firstRunRecord = null;
    private static PrefStore fightSkillRecord = null;
    private static PrefStore shopWeaponRecord = null;
    private static PrefStore reservedRecordB = null;
    private static PrefStore mapPassRecord = null;
    private static PrefStore playMoneyRecord = null;
    private static PrefStore medikitRecord = null;
    private static PrefStore playerInfoRecord = null;
    protected static DataTable configCache = null;
    /**
     * Triple of (success flag, map index, pass index); the values false, -1, -1 mean no pending
     * result.
     */
    private static ObjectList lastResult = new ObjectList(Boolean.valueOf(false), Integer.valueOf(-1), Integer.valueOf(-1));
    /**
     * One throttle period is shared by every caller of tryThrottle, whichever store it works on.
     */
    protected static boolean throttleActive = false;
    protected static long throttleStartTime = 0;

    // Returns the sum of two stored parts; now and then moves a random amount from the first part to the second.
    protected static int balanceSplitValue(PrefStore store, String key1, String key2) {
        int totalValue = 0;
        if (store != null) {
            int value1 = store.getInt(key1, 0);
            int value2 = store.getInt(key2, 0);
            // A shift happens at most once per 5000 ms period, on the call that opens the period.
            if (tryThrottle(5000)) {
                // The shift keeps the sum: with value1 500, value2 499 and diff 30, key1 becomes
                // 470 and key2 becomes 529, still 999.
                int diff = Utils.randomInt(0, 100);
                int burn = value1 - diff;
                int shifted = diff + value2;
                // Once the first part would fall below -5000, the old sum is split evenly again:
                // value1 -4990, value2 5989 and diff 20 give burn -5010, so 999 is stored as 499
                // and 500.
                if (burn < -5000) {
                    setSplitMoney(store, key1, key2, value1 + value2);
                } else {
                    store.putInt(key1, burn);
                    store.putInt(key2, shifted);
                }
            }
            // Built from the values read before any shift, which is the same sum either way.
            totalValue = value1 + value2;
        }
        return totalValue;
    }

    /**
     * Keeps the existing lastResult list and replaces its contents with those of result; a new
     * list is built from result only when lastResult is null.
     */
    public static void setLastResult(ObjectList result) {
        if (lastResult == null)
            lastResult = new ObjectList(result);
        else {
            lastResult.clear();
            lastResult.addAll(result);
        }
    }

    /**
     * A store without the FirstRun key counts as a first run; the flag is written false, so only
     * that call returns true.
     */
    public static boolean consumeFirstRun() {
        boolean result = false;
        if (firstRunRecord == null)
            firstRunRecord = Game.createPrefStore("first_run_record");
        if (firstRunRecord != null) {
            if (firstRunRecord.getBoolean("FirstRun", true)) {
                firstRunRecord.putBoolean("FirstRun", false);
                result = true;
            }
        }
        return result;
    }

    /**
     * A negative delta spends charges; a change that would go below zero writes nothing and
     * returns false, so a count of 1 with delta -2 fails.
     */
    public static boolean addFireSkill(int delta) {
        boolean result = false;
        if (fightSkillRecord == null)
            fightSkillRecord = Game.createPrefStore("fight_skill_record");
        if (fightSkillRecord != null) {
            int newValue = fightSkillRecord.getInt("SKILLSTORE_KEY_Fire", 0) + delta;
            if (newValue >= 0)
                result = fightSkillRecord.putInt("SKILLSTORE_KEY_Fire", newValue);
        }
        return result;
    }

    /**
     * Out-of-range map indexes and maps with empty names are never passed. The read has a side
     * effect: when the map has no marker string yet, it writes the marker and a false flag for
     * this pass and returns false.
     */
    public static boolean isMapPassed(int mapId, int passId) {
        boolean result = false;
        if (mapId >= 0 && mapId < mapActivateNames.length) {
            String target = mapActivateNames[mapId];
            if (!target.equals("")) {
                if (mapPassRecord == null)
                    mapPassRecord = Game.createPrefStore("map_pass_record");
                if (mapPassRecord != null) {
                    String data = mapPassRecord.getString(target, "");
                    // Each pass has its own key, the map name plus "_pass" plus
                    // Utils.roundToInt(passId).
                    String key = target + "_pass" + Utils.roundToInt(passId);
                    if (data.equals("")) {
                        mapPassRecord.putString(target, target);
                        mapPassRecord.putBoolean(key, false);
                    } else if (mapPassRecord.getBoolean(key, false))
                        result = true;
                }
            }
        }
        return result;
    }

    /**
     * Writes the map marker as well, so isMapPassed later reads the flag instead of initializing
     * it; the result reflects only the flag write.
     */
    public static boolean setMapPassed(int mapId, int passId, boolean flag) {
        boolean result = false;
        if (mapId >= 0 && mapId < mapActivateNames.length) {
            String target = mapActivateNames[mapId];
            if (!target.equals("")) {
                if (mapPassRecord == null)
                    mapPassRecord = Game.createPrefStore("map_pass_record");
                if (mapPassRecord != null) {
                    String key = target + "_pass" + Utils.roundToInt(passId);
                    mapPassRecord.putString(target, target);
                    result = mapPassRecord.putBoolean(key, flag);
                }
            }
        }
        return result;
    }

    protected static boolean setSplitMoney(PrefStore store, String key1, String key2, int total) {
        boolean result = false;
        if (store != null) {
            // The float division truncates toward zero and key2 takes total - half, so the stored
            // sum is always exact: 999 becomes 499 and 500, and -7 becomes -3 and -4.
            int half = (int) ((float) total / 2.0f);
            boolean ok1 = store.putInt(key1, half);
            boolean ok2 = store.putInt(key2, total - half);
            // True only when both writes succeed; if one fails, the other may already be stored.
            if (ok1 && ok2)
                result = true;
        }
        return result;
    }

    /**
     * Looks up the alias row in the WeaponConfig table; column 1 names the weapon, and columns 10
     * and 11 give installed and stored bullet counts, parsed and taken as absolute values. An
     * empty alias returns false without reading the table.
     */
    public static boolean loadWeaponConfig(String weaponAlias) {
        boolean result = false;
        if (!weaponAlias.equals("")) {
            DataTable table = Game.getTable("WeaponConfig");
            if (table == null) {
                DebugLog.error("Kernel.GetXml(WeaponConfig) error");
            } else {
                int index = table.indexOf(weaponAlias);
                if (index >= 0) {
                    String target = Utils.toSafeString(table.getCell(index, 1));
                    if (!target.equals("")) {
                        // Unlocks the weapon before its bullets are added; for a weapon never
                        // loaded before, the two add calls set the counts (and the install cap)
                        // rather than adding to them.
                        setWeaponState(target, true);
                        Object installRaw = table.getCell(index, 10);
                        Object storeRaw = table.getCell(index, 11);
                        addInstallBullets(target, Math.abs(Utils.parseInt(installRaw)));
                        addStoreBullets(target, Math.abs(Utils.parseInt(storeRaw)));
                        // The result does not depend on the state or bullet writes, only on the
                        // row and a non-empty name.
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Moves bullets from the store into the installed count, up to the cap from
     * getMaxInstallBullets. With cap 20, 5 installed and 8 stored, all 8 move (0 stored, 13
     * installed); with 30 stored, 15 move (15 stored, 20 installed). Returns false when nothing is
     * stored or the weapon is full.
     */
    public static boolean reloadWeapon(String target, int amount) {
        boolean result = false;
        int current = getInstallBulletCount(target);
        int stored = getStoreBulletCount(target);
        if (stored > 0) {
            int slots = getMaxInstallBullets(target) - current;
            if (slots > 0) {
                if (stored < slots) {
                    // The store is reduced first; installed bullets are added only if that write
                    // succeeded.
                    result = addStoreBullets(target, -stored);
                    if (result)
                        result = addInstallBullets(target, stored);
                } else if (addStoreBullets(target, -slots))
                    result = addInstallBullets(target, slots);
            }
        }
        return result;
    }

    /**
     * Writes a marker string under the weapon name and the unlock flag under the name plus
     * "state", the same pair that isWeaponUnlocked reads.
     */
    public static boolean setWeaponState(String target, boolean flag) {
        boolean result = false;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String key = target + "state";
                shopWeaponRecord.putString(target, target);
                result = shopWeaponRecord.putBoolean(key, flag);
            }
        }
        return result;
    }

    public static boolean setVip(boolean flag, int day) {
        boolean result = false;
        // Negative day counts are taken as their absolute value.
        int days = Math.abs(day);
        if (playerInfoRecord == null)
            playerInfoRecord = Game.createPrefStore("player_info_record");
        if (playerInfoRecord != null) {
            if (flag) {
                playerInfoRecord.putBoolean("PLAYER_INFO_KEY_VIPState", true);
                long startDate = Game.getTime();
                // The end time comes from Utils.dateOffsetMillis(days), while the start time is
                // Game.getTime().
                long endDate = Utils.dateOffsetMillis(days);
                playerInfoRecord.putLong("PLAYER_INFO_KEY_VIPStartTime", Long.valueOf(startDate));
                playerInfoRecord.putLong("PLAYER_INFO_KEY_VIPEndTime", Long.valueOf(endDate));
                playerInfoRecord.putInt("PLAYER_INFO_KEY_VIPDayCount", days);
            } else {
                // Clearing resets the flag and writes zero to the time and day-count keys.
                playerInfoRecord.putBoolean("PLAYER_INFO_KEY_VIPState", false);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_VIPStartTime", 0);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_VIPEndTime", 0);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_VIPDayCount", 0);
            }
            // Set whenever the store exists, whatever the individual writes returned.
            result = true;
        }
        return result;
    }

    public static int getFireSkillCount() {
        int currentCount = 0;
        if (fightSkillRecord == null)
            fightSkillRecord = Game.createPrefStore("fight_skill_record");
        if (fightSkillRecord != null) {
            // Writes 0 when the key is missing or the stored value is zero or negative, then reads
            // it again, so the result is never negative.
            if (fightSkillRecord.getInt("SKILLSTORE_KEY_Fire", 0) <= 0)
                fightSkillRecord.putInt("SKILLSTORE_KEY_Fire", 0);
            currentCount = fightSkillRecord.getInt("SKILLSTORE_KEY_Fire", 0);
        }
        return currentCount;
    }

    public static boolean addFrostMedikit(int delta) {
        boolean result = false;
        if (medikitRecord == null)
            medikitRecord = Game.createPrefStore("fight_Medikit_record");
        if (medikitRecord != null) {
            // Same rule as addFireSkill: a result below zero is rejected without a write.
            int newValue = medikitRecord.getInt("MEDIKITSTORE_KEY_Frost", 0) + delta;
            if (newValue >= 0)
                result = medikitRecord.putInt("MEDIKITSTORE_KEY_Frost", newValue);
        }
        return result;
    }

    public static boolean advanceMapPass(int mapId, int passId, boolean flag) {
        boolean result = false;
        // Each map has 8 passes, indexes 0 to 7; other indexes return false.
        if (mapId >= 0 && mapId < mapActivateNames.length && passId >= 0 && passId < 8) {
            int nextPass = passId + 1;
            int nextMap;
            // Pass 7 rolls over to pass 0 of the next map, so mapId 2 with passId 7 gives map 3,
            // pass 0. The last map's final pass has no successor and returns false without
            // writing.
            if (nextPass >= 8) {
                nextMap = mapId + 1;
                if (nextMap >= 0 && nextMap < mapActivateNames.length)
                    nextPass = 0;
                else
                    return result;
            } else
                nextMap = mapId;
            // The next pass is unlocked only when the current one is passed; isMapPassed may write
            // a marker for a map not seen before.
            if (isMapPassed(mapId, passId)) {
                result = setMapPassed(nextMap, nextPass, flag);
                // The outcome is kept for takeLastResult only on this branch; failed checks leave
                // lastResult as it was.
                setLastResult(new ObjectList(Boolean.valueOf(result), Integer.valueOf(nextMap), Integer.valueOf(nextPass)));
            }
        }
        return result;
    }

    /**
     * Uses the same marker pattern as isMapPassed: a weapon with no marker gets one and a false
     * flag, and the call returns false.
     */
    public static boolean isWeaponUnlocked(String target) {
        boolean result = false;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String data = shopWeaponRecord.getString(target, "");
                String key = target + "state";
                if (data.equals("")) {
                    shopWeaponRecord.putString(target, target);
                    shopWeaponRecord.putBoolean(key, false);
                } else if (shopWeaponRecord.getBoolean(key, false))
                    result = true;
            }
        }
        return result;
    }

    public static boolean addStoreBullets(String target, int delta) {
        boolean result = false;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String keyNum = target + "_StoreBulletNum";
                String keyFirst = target + "_StoreBulletFirst";
                // The first call for a weapon sets the count to the absolute delta rather than
                // adding it, so a first delta of -5 stores 5.
                if (shopWeaponRecord.getBoolean(keyFirst, true)) {
                    shopWeaponRecord.putBoolean(keyFirst, false);
                    result = shopWeaponRecord.putInt(keyNum, Math.abs(delta));
                } else {
                    // Later calls add delta and reject results below zero.
                    int newValue = shopWeaponRecord.getInt(keyNum, 0) + delta;
                    if (newValue >= 0)
                        result = shopWeaponRecord.putInt(keyNum, newValue);
                }
            }
        }
        return result;
    }

    public static int getFrostMedikitCount() {
        int total = 0;
        if (medikitRecord == null)
            medikitRecord = Game.createPrefStore("fight_Medikit_record");
        if (medikitRecord != null) {
            // Same normalization as getFireSkillCount: zero or negative values are written back as
            // 0.
            if (medikitRecord.getInt("MEDIKITSTORE_KEY_Frost", 0) <= 0)
                medikitRecord.putInt("MEDIKITSTORE_KEY_Frost", 0);
            total = medikitRecord.getInt("MEDIKITSTORE_KEY_Frost", 0);
        }
        return total;
    }

    /**
     * Returns 0 for an empty name or a missing key, without writing.
     */
    public static int getStoreBulletCount(String target) {
        int count = 0;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String key = target + "_StoreBulletNum";
                count = shopWeaponRecord.getInt(key, 0);
            }
        }
        return count;
    }

    public static boolean addPlayMoney(int delta) {
        boolean result = false;
        // A zero delta returns true without touching the store.
        if (Math.abs(delta) == 0)
            result = true;
        else {
            if (playMoneyRecord == null)
                playMoneyRecord = Game.createPrefStore("play_money_record");
            if (playMoneyRecord != null) {
                // The current total is read through balanceSplitValue, which may shift the two
                // parts; the new total is then split again evenly.
                int current = balanceSplitValue(playMoneyRecord, "playMoney0", "playMoney1");
                int newValue = current + delta;
                // Spending more than the balance is rejected: 999 with delta -1000 gives -1 and
                // returns false.
                if (newValue >= 0)
                    result = setSplitMoney(playMoneyRecord, "playMoney0", "playMoney1", newValue);
            }
        }
        return result;
    }

    public static boolean addInstallBullets(String target, int delta) {
        boolean result = false;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String keyNum = target + "_InstallBulletNum";
                String keyCap = target + "_CanInstallBulletNum";
                String keyFirst = target + "_InstallBulletNumFirst";
                // The first call sets both the installed count and the cap to the absolute delta.
                // No other method here writes the cap, and later additions are not checked against
                // it; only reloadWeapon limits to the cap.
                if (shopWeaponRecord.getBoolean(keyFirst, true)) {
                    shopWeaponRecord.putBoolean(keyFirst, false);
                    shopWeaponRecord.putInt(keyCap, Math.abs(delta));
                    result = shopWeaponRecord.putInt(keyNum, Math.abs(delta));
                } else {
                    int newValue = shopWeaponRecord.getInt(keyNum, 0) + delta;
                    if (newValue >= 0)
                        result = shopWeaponRecord.putInt(keyNum, newValue);
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 for an empty name or a missing key, without writing.
     */
    public static int getInstallBulletCount(String target) {
        int count = 0;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String key = target + "_InstallBulletNum";
                count = shopWeaponRecord.getInt(key, 0);
            }
        }
        return count;
    }

    public static boolean initNewGame() {
        boolean result = true;
        // Consuming the first-run flag first makes any later call return false without seeding
        // again.
        if (!consumeFirstRun())
            result = false;
        else {
            // Called for its effect: the playFirst branch of getPlayMoney seeds the starting
            // money.
            getPlayMoney();
            loadWeaponConfig("weapon_0");
            // Release mode grants 2 fire skills and 1 frost medikit; otherwise 99 of each.
            if (Game.isReleaseMode()) {
                addFireSkill(2);
                addFrostMedikit(1);
            } else {
                addFireSkill(99);
                addFrostMedikit(99);
            }
        }
        return result;
    }

    // True only on the call that starts a new period; the period ends on the first call after ms have passed.
    protected static boolean tryThrottle(int ms) {
        // With ms 5000: a call at 0 returns true, one at 3000 false, one at 6000 false and closes
        // the period, and the next call opens a new one and returns true.
        boolean result = true;
        if (!throttleActive) {
            throttleStartTime = Game.getTime();
            throttleActive = true;
        } else if (Game.getTime() - throttleStartTime >= ms) {
            throttleActive = false;
            result = false;
        } else
            result = false;
        return result;
    }

    /**
     * Returns 0 for an empty name; a missing or non-positive stored cap reads as 20.
     */
    public static int getMaxInstallBullets(String target) {
        int cap = 0;
        if (!target.equals("")) {
            if (shopWeaponRecord == null)
                shopWeaponRecord = Game.createPrefStore("shop_weapon_record");
            if (shopWeaponRecord != null) {
                String key = target + "_CanInstallBulletNum";
                cap = shopWeaponRecord.getInt(key, 0);
                if (cap <= 0)
                    cap = 20;
            }
        }
        return cap;
    }

    /**
     * Hands back a copy and then resets the stored triple, so each result is delivered once; a
     * second call gets false, -1, -1.
     */
    public static ObjectList takeLastResult() {
        ObjectList snapshot;
        if (lastResult == null)
            snapshot = new ObjectList(Boolean.valueOf(false), Integer.valueOf(-1), Integer.valueOf(-1));
        else {
            snapshot = new ObjectList(lastResult);
            lastResult.set(0, Boolean.valueOf(false));
            lastResult.set(1, Integer.valueOf(-1));
            lastResult.set(2, Integer.valueOf(-1));
        }
        return snapshot;
    }

    /**
     * Only when Game.isReleaseMode() is false, marks all 8 passes of every map. Returns false if any
     * write fails, and maps with empty names always fail.
     */
    public static boolean debugUnlockAllMaps() {
        boolean result = false;
        if (!Game.isReleaseMode()) {
            int mapCount = mapActivateNames.length;
            result = true;
            // The loop does not stop at a failure; every map and pass pair is attempted.
            for (int mapId = 0; mapId < mapCount; mapId++)
                for (int passId = 0; passId < 8; passId++)
                    if (!setMapPassed(mapId, passId, true)) {
                        DebugLog.verbose("DebugActivateAllMapPass error\n");
                        result = false;
                    }
        }
        return result;
    }

    /**
     * When the total is zero or less and playFirst is still set, seeds the starting money once,
     * with the amount chosen by Game.isReleaseMode(). A non-positive total after that returns 0.
     */
    public static int getPlayMoney() {
        int total = 0;
        if (playMoneyRecord == null)
            playMoneyRecord = Game.createPrefStore("play_money_record");
        if (playMoneyRecord != null) {
            int current = balanceSplitValue(playMoneyRecord, "playMoney0", "playMoney1");
            // Once playFirst is false, a zero or negative balance returns 0 instead of seeding
            // again.
            if (current <= 0) {
                if (playMoneyRecord.getBoolean("playFirst", true)) {
                    playMoneyRecord.putBoolean("playFirst", false);
                    if (Game.isReleaseMode())
                        setSplitMoney(playMoneyRecord, "playMoney0", "playMoney1", 999);
                    else
                        setSplitMoney(playMoneyRecord, "playMoney0", "playMoney1", 9999999);
                    // Read back through balanceSplitValue so the pair just stored is summed: a
                    // release seed of 999 stored as 499 and 500 returns 999.
                    total = balanceSplitValue(playMoneyRecord, "playMoney0", "playMoney1");
                }
            } else
                total = current;
        }
        return total;
    }

    public static boolean isVipActive() {
        boolean result = false;
        if (playerInfoRecord == null)
            playerInfoRecord = Game.createPrefStore("player_info_record");
        if (playerInfoRecord != null) {
            boolean flag = playerInfoRecord.getBoolean("PLAYER_INFO_KEY_VIPState", false);
            if (flag) {
                int days = playerInfoRecord.getInt("PLAYER_INFO_KEY_VIPDayCount", 0);
                // A set flag with no positive day count returns false but leaves the stored state
                // as it is.
                if (days <= 0)
                    return result;
                long start = playerInfoRecord.getLong("PLAYER_INFO_KEY_VIPStartTime", Long.valueOf(0));
                long end = playerInfoRecord.getLong("PLAYER_INFO_KEY_VIPEndTime", Long.valueOf(0));
                // Missing times, a start not before the end, or a clock before the start all clear
                // the VIP state through setVip(false, 0).
                if (start <= 0 || end <= 0) {
                    setVip(false, 0);
                    return result;
                }
                if (start >= end) {
                    setVip(false, 0);
                    return result;
                }
                long now = Game.getTime();
                if (now < start) {
                    setVip(false, 0);
                    return result;
                }
            }
            // The end time is not compared with now here; getVipRemainingTime is what clears an
            // expired period.
            result = flag;
        }
        return result;
    }

    public static ObjectList getVipRemainingTime() {
        ObjectList timeRemaining;
        if (playerInfoRecord == null)
            playerInfoRecord = Game.createPrefStore("player_info_record");
        // A four-element zero list is returned when the store is missing, VIP is off, or the
        // period has ended.
        if (playerInfoRecord == null) {
            timeRemaining = new ObjectList(Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } else {
            boolean active = playerInfoRecord.getBoolean("PLAYER_INFO_KEY_VIPState", false);
            if (!active)
                timeRemaining = new ObjectList(Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            else {
                long currentTime = Game.getTime();
                long expiryTime = playerInfoRecord.getLong("PLAYER_INFO_KEY_VIPEndTime", Long.valueOf(0));
                // Reaching the end time clears the VIP state before the zero list is returned.
                if (currentTime >= expiryTime) {
                    setVip(false, 0);
                    timeRemaining = new ObjectList(Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                } else
                    timeRemaining = Utils.splitDuration(Math.abs(currentTime - expiryTime));
            }
        }
        return timeRemaining;
    }

    /**
     * Returns false and stores today's year and day of year on the first call of a new day; later
     * calls that day return true. With the day 40 stored and today day 41 of the same year, the
     * call returns false and stores 41. A year earlier than the stored one returns true without
     * writing, and a missing store also returns true.
     */
    public static boolean checkAndUpdateYear() {
        boolean result = true;
        if (playerInfoRecord == null)
            playerInfoRecord = Game.createPrefStore("player_info_record");
        if (playerInfoRecord != null) {
            int currentYear = Utils.currentYear();
            int currentDay = Utils.dayOfYear();
            int storedYear = playerInfoRecord.getInt("PLAYER_INFO_KEY_YEAR", 0);
            int storedDay = playerInfoRecord.getInt("PLAYER_INFO_KEY_YEAR_OF_NUM", 0);
            if (storedYear <= 0 && storedDay <= 0) {
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR", currentYear);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR_OF_NUM", currentDay);
                result = false;
            } else if (currentYear > storedYear) {
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR", currentYear);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR_OF_NUM", currentDay);
                result = false;
            } else if (currentYear >= storedYear && currentDay > storedDay) {
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR", currentYear);
                playerInfoRecord.putInt("PLAYER_INFO_KEY_YEAR_OF_NUM", currentDay);
                result = false;
            }
        }
        return result;
    }
}
