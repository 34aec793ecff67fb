/*
 * Keeps a one-time validity record in a preference store and reports from it whether the version
 * still counts as valid. The first applyVersionIndate call writes either a permanent flag (for -1)
 * or a start time and an end time from Utils.dateOffsetMillis, and later calls write nothing.
 * isVersionExpired returns true for the permanent flag, or while the current time is before the
 * stored end time and the recheck flag is still set. Once the end time is reached it clears that
 * flag, so the answer then stays false.
 */
package com.og.util;

import com.engine.Kernel.Game;
import com.og.storage.PrefStore;

public class VersionGate {
    /**
     * Created lazily by whichever method runs first and shared by both.
     */
    protected static PrefStore store = null;

    public static void applyVersionIndate(int i) {
        if (store == null) {
            store = Game.createPrefStore("version_indate_record");
        }
        if (store != null) {
            // A count of 0 is treated as 1.
            if (i == 0) {
                i = 1;
            }
            // Only the first call records the validity window
            if (!store.getBoolean("Version_Indate_state", false)) {
                store.putBoolean("Version_Indate_state", true);
                // -1 marks a version that never runs out
                if (i == -1) {
                    store.putBoolean("Version_Indate_Activate", true);
                    store.putLong("Version_Indate_startTime", 0L);
                    store.putLong("Version_Indate_endTime", 0L);
                    store.putBoolean("Version_ReCheckInvalid", true);
                    return;
                }
                long j = Game.getTime();
                // The absolute value makes a negative count other than -1 behave like the positive
                // one; the result is stored as the end time.
                long dateOffsetMillis = Utils.dateOffsetMillis(Math.abs(i));
                store.putBoolean("Version_Indate_Activate", false);
                store.putLong("Version_Indate_startTime", j);
                store.putLong("Version_Indate_endTime", dateOffsetMillis);
                store.putBoolean("Version_ReCheckInvalid", true);
            }
        }
    }

    public static boolean isVersionExpired() {
        boolean z = false;
        if (store == null) {
            store = Game.createPrefStore("version_indate_record");
        }
        if (store != null) {
            if (store.getBoolean("Version_Indate_Activate", false)) {
                z = true;
            } else {
                long time = Game.getTime();
                // With no stored end time the default 0 is used; a fresh record also lacks the
                // recheck flag, so the result is false.
                long longValue = store.getLong("Version_Indate_endTime", Long.valueOf(0));
                boolean booleanValue = store.getBoolean("Version_ReCheckInvalid", false);
                // Clearing the flag once the end time is reached keeps later calls false even if
                // the clock moves back.
                if (time >= longValue) {
                    if (booleanValue) {
                        store.putBoolean("Version_ReCheckInvalid", false);
                    }
                } else if (booleanValue) {
                    z = true;
                }
            }
        }
        return z;
    }
}
