package com.sec.android.app.galaxy.steamlink.util;

/**
 * Names of the game controller mapping line, in KeyMappingActivity's slot order, and the store
 * page that the update popup opens.
 */
public class ButtonNames {
    public static final String[] BUTTON_NAMES = {"a", "b", "x", "y", "back", "guide", "start",
            "leftstick", "rightstick", "leftshoulder", "rightshoulder", "dpup", "dpdown", "dpleft",
            "dpright"};

    public static final String[] AXIS_NAMES = {"leftx", "lefty", "rightx", "righty", "lefttrigger",
            "righttrigger"};

    public static final String url = "market://details?id=com.sec.android.app.galaxy.steamlink";
}
