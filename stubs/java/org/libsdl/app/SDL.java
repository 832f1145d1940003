package org.libsdl.app;

import android.content.Context;

/**
 * Stand-in for SDL's Java side, whose native half ships with the streaming engine that cannot be
 * had here (see androidbridge.ShadowCoreNativeService). With no native half there is nothing to
 * set up, so the three calls that CoreNativeService makes only let its start run.
 */
public class SDL {
    public static void setupJNI() {
    }

    public static void initialize() {
    }

    public static void setContext(Context context) {
    }
}
