package devicehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: a returning player who has seen the guides, and the way from the menu to a screen. */
public class Player {
    public static final String[] GUIDES = {"Enum_Guide_MAP", "Enum_Guide_DAY_Award", "Enum_Guide_GoFight", "Enum_Guide_SHOOT",
            "Enum_Guide_Pause", "Enum_Guide_GoShop", "Enum_Guide_UseMedikit", "Enum_Guide_CallAir", "Enum_Guide_BuyBullet",
            "Enum_Guide_ReBullet", "Enum_Guide_AutoSightGun", "Enum_Guide_PauseHelp", "Enum_Guide_PauseResume"};

    /** Starts the game for a player who has seen every guide, on the start menu. */
    public static DeviceHost returning() {
        SharedPreferences.Editor guides = RuntimeEnvironment.getApplication().getSharedPreferences("StrGuidLogin_Record", 0).edit();
        for (String guide : GUIDES) {
            guides.putBoolean(guide, true);
        }
        guides.commit();
        DeviceHost host = new DeviceHost();
        assertTrue(host.waitFor("StartGame", 600));
        return host;
    }

    /** From the start menu: Start, then the fight button of map select. */
    public static void toMall(DeviceHost host) {
        host.tap(568, 208);
        host.tap(739, 455);
        assertEquals("GameMall", host.sceneName());
    }

    /** From the start menu into a fight on stage 1 of map 1. */
    public static void toFight(DeviceHost host) {
        toMall(host);
        host.tap(739, 455);
        assertEquals("FightLayer", host.sceneName());
    }
}
