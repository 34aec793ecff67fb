// Stand-in for an ad/analytics SDK, which can't be had here: every call does nothing.
package com.sdk.agent.core;

import android.content.Context;

public class SdkAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
