/*
 * Pins down rules the rest of the app reads: the stored language and its default, the defaults for
 * unset preferences, and the SteamUtil tables. Those tables turn a PC status code into text,
 * colour and icons. The dashboard and pairing tests rely on the status texts checked here.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.model.Language;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import org.junit.Test;

import java.util.List;

public class RulesTest extends AppTestBase {

    @Test
    public void withNoStoredLanguageEnglishIsUsedAndStored() {
        // Reading the current language with none stored falls back to English and writes that
        // choice, so the second read of the preference is no longer null.
        assertNull(PreferenceHelper.getValue(context(), "language", Language.class));
        assertEquals("en", LocaleManager.getCurrentLanguage(context()).getCode());
        assertEquals("en", PreferenceHelper.getValue(context(), "language", Language.class).getCode());
    }

    @Test
    public void aChosenLanguageIsStoredAsJsonAndReadBackByTheNextProcess() throws Exception {
        List<Language> languages = LocaleManager.getLanguages(context());
        assertEquals(2, languages.size());
        assertEquals("한국어", languages.get(1).getName());
        // Index 1 of the two languages is Korean. clearProcessState drops in-memory state, so ko
        // can only come from what setLanguage stored.
        LocaleManager.setLanguage(context(), languages.get(1));
        clearProcessState();
        assertEquals("ko", LocaleManager.getCurrentLanguage(context()).getCode());
    }

    @Test
    public void unsetPreferencesReadAsTheirDefaults() {
        // Each type has its own default: getValue gives an empty string, false and 0, while
        // getString gives a single space. An int written with putValue reads back as an Integer.
        assertEquals("", PreferenceHelper.getValue(context(), "unset", String.class));
        assertEquals(Boolean.FALSE, PreferenceHelper.getValue(context(), "unset", Boolean.class));
        assertEquals(Long.valueOf(0), PreferenceHelper.getValue(context(), "unset", Long.class));
        assertEquals(" ", PreferenceHelper.getString(context(), "unset"));
        PreferenceHelper.putValue(context(), "count", 3);
        assertEquals(Integer.valueOf(3), PreferenceHelper.getValue(context(), "count", Integer.class));
    }

    @Test
    public void statusTextsCoverEveryCodeAndUnknownCodesSaySo() {
        String[] texts = {"Ready", "Offline", "Streaming disabled", "Not supported", "Screen locked", "Broadcasting",
                "VR mode", "Game in progress", "Checking"};
        // Codes 0 to 8 index the texts in order, and 9, one past the last, reads Unknown.
        for (int code = 0; code < texts.length; code++) {
            assertEquals(texts[code], SteamUtil.getStatusText(context(), code));
        }
        assertEquals("Unknown", SteamUtil.getStatusText(context(), 9));
    }

    @Test
    public void statusColoursAndIconsFollowTheirTables() {
        // The colour depends on the boolean too, since status 1 differs between true and false.
        // Code 3 maps to impossible for the small state icon but to incomplete for the large one.
        assertEquals(0xFF65F5FC, SteamUtil.getStatusColor(0, true));
        assertEquals(0xFFF2EA00, SteamUtil.getStatusColor(1, true));
        assertEquals(0xFFFFFFFF, SteamUtil.getStatusColor(1, false));
        assertEquals(0xFF96B1B3, SteamUtil.getStatusColor(3, false));
        assertEquals(R.drawable.ic_com_offline_s, SteamUtil.getStatusIconRes(1, true));
        assertEquals(R.drawable.ic_com_broad, SteamUtil.getStatusIconRes(8, false));
        assertEquals(R.drawable.ic_com_ready, SteamUtil.getStatusIconRes(5, false));
        assertEquals(R.drawable.state_impossible, SteamUtil.getStateIconRes(3));
        assertEquals(R.drawable.state_incomplete, SteamUtil.getStateIconRes(4));
        assertEquals(R.drawable.state_complete, SteamUtil.getStateIconRes(7));
        assertEquals(R.drawable.stream_l_incomplete, SteamUtil.getLargeStateIconRes(3));
        assertEquals(R.drawable.stream_l_ready, SteamUtil.getLargeStateIconRes(6));
    }
}
