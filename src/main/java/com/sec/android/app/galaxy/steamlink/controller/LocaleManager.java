/*
 * Tracks the app's display language. It is read once from the language preference into a static
 * cache, and English is the default. setLanguage saves the new choice, replaces the cache and
 * applies its code as the locale of the given context's resources. getLanguages builds the
 * selectable list from two parallel string-array resources.
 */
package com.sec.android.app.galaxy.steamlink.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    private static Language currentLanguage = null;

    public static Language getCurrentLanguage(Context context) {
        if (currentLanguage == null) {
            currentLanguage = loadLanguage(context);
        }
        return currentLanguage;
    }

    public static void setLanguage(Context context, Language language) {
        PreferenceHelper.putValue(context, "language", language);
        currentLanguage = language;
        Locale locale = new Locale(language.getCode());
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static List<Language> getLanguages(Context context) {
        List<Language> list = new ArrayList<Language>();
        String[] languageNames = context.getResources().getStringArray(
                R.array.list_lang_name);
        String[] languageCodes = context.getResources().getStringArray(
                R.array.list_lang_code);
        // Names and codes are paired by index, and the index becomes the id; a codes array shorter
        // than the names array throws.
        for (int i = 0; i < languageNames.length; i++) {
            list.add(new Language(i, languageNames[i], languageCodes[i]));
        }
        return list;
    }


    private static Language loadLanguage(Context context) {
        Language language = PreferenceHelper.getValue(context, "language", Language.class);
        // A null read saves English with code en and id 0, so the default is stored after the
        // first call.
        if (language == null) {
            language = new Language(0, "English", "en");
            PreferenceHelper.putValue(context, "language", language);
        }
        return language;
    }
}
