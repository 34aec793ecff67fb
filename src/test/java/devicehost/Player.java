/*
 * Helpers that bring the game to a known screen through DeviceHost taps and frames. returning must
 * come first: it marks every guide as seen in the StrGuidLogin_Record preferences before
 * DeviceHost starts the game, so no guide covers the points later taps aim at. toFight goes
 * through toMall. winStage loops over zombie and shootAt until the fight is won.
 */
package devicehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.Dorrabex.aim.AimController;
import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.fight.effect.FightEffect;
import com.engine.Kernel.Game;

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
        // commit writes synchronously, so the flags are on disk before the game starts reading
        // them.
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

    /** The first living zombie on the field, or null; waits up to limit frames for one. */
    public static FightEffect zombie(DeviceHost host, int limit) {
        // i runs from 0 to limit inclusive, so on failure the field is checked limit + 1 times. A
        // frame follows every check, so limit 0 checks once, runs one frame and gives null.
        for (int i = 0; i <= limit; i++) {
            for (Object effect : FightHub.effects.getEffects()) {
                // Effects whose life is 0 or below are passed over.
                if (((FightEffect) effect).life > 0) {
                    return (FightEffect) effect;
                }
            }
            host.frames(1);
        }
        return null;
    }

    /** Puts the crosshair on the point and taps the fire button once. */
    public static void shootAt(DeviceHost host, float x, float y) {
        ((AimController) Game.getObject("ObjEyeManager")).touchAt(x, y);
        host.frames(1);
        host.tap(685, 385);
        // One frame between aiming and the tap, three after it, before the caller looks at the
        // field again.
        host.frames(3);
    }

    /** Shoots every zombie of the stage until the award screen opens. */
    public static void winStage(DeviceHost host) {
        // Each round either shoots once or, with no target, runs frames: zombie with limit 0 adds
        // one and the else branch five more. After 3000 rounds without the award screen, the
        // assert below fails.
        for (int i = 0; i < 3000 && !host.sceneName().equals("SceneFightAward"); i++) {
            FightEffect zombie = host.sceneName().equals("FightLayer") ? zombie(host, 0) : null;
            if (zombie != null) {
                shootAt(host, zombie.getPosX(), zombie.getPosY());
            } else {
                host.frames(5);
            }
        }
        assertEquals("SceneFightAward", host.sceneName());
    }

    /** From the start menu into a fight on stage 1 of map 1. */
    public static void toFight(DeviceHost host) {
        toMall(host);
        // The same point, tapped again on the mall screen, enters the fight.
        host.tap(739, 455);
        assertEquals("FightLayer", host.sceneName());
    }
}
