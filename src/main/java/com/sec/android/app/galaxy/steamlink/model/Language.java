package com.sec.android.app.galaxy.steamlink.model;

/**
 * One entry of the language list; stored as JSON by PreferenceHelper.
 */
public class Language {
    private int id;
    private String name;
    private String code;

    public Language(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
