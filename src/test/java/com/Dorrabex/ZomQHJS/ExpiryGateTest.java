package com.Dorrabex.ZomQHJS;

import static org.junit.Assert.assertTrue;

import devicehost.NullGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiryGateTest {
    /** A MyMain whose end is recorded instead of ending the test's process. */
    public static class EndProbe extends MyMain {
        boolean ended;

        @Override
        public void onDestroy() {
            ended = true;
        }
    }

    @Test
    public void anExpiredVersionWindowEndsTheProgram() {
        RuntimeEnvironment.getApplication().getSharedPreferences("version_indate_record", 0).edit()
                .putBoolean("Version_Indate_state", true).putBoolean("Version_Indate_Activate", false)
                .putLong("Version_Indate_endTime", 1000L).putBoolean("Version_ReCheckInvalid", true).commit();
        EndProbe game = Robolectric.buildActivity(EndProbe.class).create().start().resume().get();
        game.onSurfaceCreated(NullGL.create(), null);
        assertTrue(game.ended);
    }
}
