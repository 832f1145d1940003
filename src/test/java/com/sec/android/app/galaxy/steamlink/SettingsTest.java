/*
 * Robolectric tests of the settings screen. Each test opens SetUpActivity on one page of its view
 * pager through the header list, picks rows in that page's lists, then checks what was stored.
 * Stored values are read through CoreNativeService, which the androidbridge shadow backs with a
 * JSON file, and through PreferenceHelper. Most tests then build a fresh activity and find the row
 * drawn white, to check that the choice is shown again. openPage must run before choose or
 * chosenRow, since they work on the page view it returns.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidbridge.ShadowCoreNativeService;

import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.CStreamingClientConfig;
import com.sec.android.app.galaxy.steamlink.ui.SetUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {

    /**
     * The activity from the latest openPage call; tests that check the toolbar, the locale or
     * started intents read it after choose, so openPage must have run first.
     */
    private SetUpActivity setUp;

    /** Opens the settings screen on a page, as its header list does, and returns the page's view. */
    private View openPage(int page) {
        // A new activity on each call, so a second openPage can show only what was stored, not the
        // views of the earlier instance.
        setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        ListView headers = setUp.findViewById(R.id.header_setup_list_view);
        // The header row's position is passed as item id too, and it picks which pager page is
        // shown.
        headers.performItemClick(headers, page, page);
        idle(1);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>"; with
        // default item ids, equal to the position, this finds the page just shown, and a missing
        // fragment ends in a NullPointerException.
        return setUp.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_setup_view_pager + ":" + page).getView();
    }

    private static void choose(View page, int listId, int position) {
        ListView list = page.findViewById(listId);
        list.performItemClick(list, position, position);
        idle(1);
    }

    /** The row the list shows as chosen: the one drawn in white. */
    private static int chosenRow(View page, int listId, int labelId) {
        // Each row is built fresh through the adapter with no recycled view, so its colour comes
        // from the adapter's current state; the first white row wins and -1 means none is white.
        ListView list = page.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(labelId);
            if (label.getCurrentTextColor() == Color.WHITE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row 2 of the stream list is stored as quality 3, and after reopening row 2 must be white
     * again, so the mapping from row to quality has to work both ways.
     */
    @Test
    public void streamingQualityIsSavedAndShownAgain() {
        choose(openPage(0), R.id.stream_option_list, 2);
        assertEquals(3, CoreNativeService.loadStreamingSettings().getQuality());
        assertEquals(2, chosenRow(openPage(0), R.id.stream_option_list, R.id.fm_stream_tv));
    }

    @Test
    public void advancedChoicesAndTheirSubListsAreSavedAndShownAgain() {
        View page = openPage(1);
        choose(page, R.id.fm_option_big_pictrue_mode, 1);
        // Bandwidth row 2 swaps the main layout for the sub-list layout, and btn_return swaps them
        // back, as the visibility checks on both sides show.
        choose(page, R.id.fm_option_bandwidth_list, 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fm_add_advanced_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fm_main_advanced_layout).getVisibility());
        choose(page, R.id.list_add_advanced, 3);
        click(page.findViewById(R.id.btn_return));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fm_main_advanced_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fm_add_advanced_layout).getVisibility());
        // The resolution row reuses the same sub-list view, where row 3 gives 1280x720.
        click(page.findViewById(R.id.resolution_layout));
        choose(page, R.id.list_add_advanced, 3);
        click(page.findViewById(R.id.btn_return));
        choose(page, R.id.fm_option_performance_list, 0);
        choose(page, R.id.fm_option_hevc_list, 0);

        CStreamingClientConfig saved = CoreNativeService.loadStreamingSettings();
        assertEquals(15000, saved.getMaximum_bitrate_kbps());
        assertEquals(1280, saved.getMaximum_resolution_x());
        assertEquals(720, saved.getMaximum_resolution_y());
        assertTrue(saved.getEnable_performance_overlay());
        assertTrue(saved.getEnable_video_hevc());
        // Big picture row 1 must have reached the engine shadow's changeDesktopStreaming as true.
        assertTrue(ShadowCoreNativeService.isDesktopStreaming());

        // A fresh activity, so every row and text below is rebuilt from what was saved: 15000 kbps
        // is shown as "15 Mbps" on bandwidth row 2 and 1280x720 as "720p".
        View again = openPage(1);
        assertEquals(1, chosenRow(again, R.id.fm_option_big_pictrue_mode, R.id.adv_name_item));
        assertEquals(2, chosenRow(again, R.id.fm_option_bandwidth_list, R.id.adv_name_item));
        assertEquals("720p", ((TextView) again.findViewById(R.id.resolution_tv)).getText().toString());
        assertEquals(0, chosenRow(again, R.id.fm_option_performance_list, R.id.adv_name_item));
        assertEquals(0, chosenRow(again, R.id.fm_option_hevc_list, R.id.adv_name_item));
        ListView bandwidth = again.findViewById(R.id.fm_option_bandwidth_list);
        assertEquals("15 Mbps", ((TextView) bandwidth.getAdapter().getView(2, null, bandwidth)
                .findViewById(R.id.adv_option_text)).getText().toString());
    }

    /**
     * Reset is checked on the same page without reopening, so it must both store the defaults (-1
     * kbps, 1920 wide, HEVC off, desktop off) and redraw the bandwidth list with row 0 chosen.
     */
    @Test
    public void resetPutsTheAdvancedChoicesBackToTheirDefaults() {
        View page = openPage(1);
        choose(page, R.id.fm_option_big_pictrue_mode, 1);
        choose(page, R.id.fm_option_bandwidth_list, 1);
        choose(page, R.id.fm_option_hevc_list, 0);
        click(page.findViewById(R.id.reset_defaults));

        CStreamingClientConfig saved = CoreNativeService.loadStreamingSettings();
        assertEquals(-1, saved.getMaximum_bitrate_kbps());
        assertEquals(1920, saved.getMaximum_resolution_x());
        assertFalse(saved.getEnable_video_hevc());
        // The default given here is true, so false proves the reset wrote the preference rather
        // than leaving it unset.
        assertFalse(PreferenceHelper.getBoolean(context(), "start_streaming_desktop", true));
        assertEquals(0, chosenRow(page, R.id.fm_option_bandwidth_list, R.id.adv_name_item));
    }

    /**
     * Language row 1 gives "ko": the choice must be stored, applied to the activity's
     * configuration and its texts re-read, while the pager stays on page 2.
     */
    @Test
    public void choosingALanguageAppliesItAndReReadsTheTextsOnTheLanguagePage() {
        choose(openPage(2), R.id.fm_language_lv, 1);
        assertEquals("ko", LocaleManager.getCurrentLanguage(context()).getCode());
        assertEquals("ko", setUp.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(setUp.getString(R.string.toolbar_setting),
                ((TextView) setUp.findViewById(R.id.setting_back_text)).getText().toString());
        // The literal checks that the Korean text is really in use; the line above alone would
        // pass with any locale.
        assertEquals("설정", ((TextView) setUp.findViewById(R.id.setting_back_text)).getText().toString());
        assertEquals(2, ((ViewPager) setUp.findViewById(R.id.content_setup_view_pager)).getCurrentItem());
    }

    @Test
    public void theVersionPageShowsTheAppVersion() {
        assertEquals("Version 1.0", ((TextView) openPage(3).findViewById(R.id.version_text)).getText().toString());
    }

    /**
     * Support row 1 must start a VIEW intent on an https address; the exact link is not pinned.
     */
    @Test
    public void aSupportRowOpensItsPage() {
        choose(openPage(4), R.id.fm_support_lv, 1);
        Intent link = shadowOf(setUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://"));
    }

    /**
     * Row 1 in both lists means off. Sound off reaches the engine shadow's
     * setEnableAudioStreaming. Both preferences read false against a default of true, and a fresh
     * activity marks row 1 again.
     */
    @Test
    public void soundAndVibrationAreStoredPassedOnAndShownAgain() {
        View page = openPage(5);
        choose(page, R.id.fm_system_sound_list, 1);
        choose(page, R.id.fm_system_vibration_list, 1);
        assertFalse(ShadowCoreNativeService.isAudioEnabled());
        assertFalse(PreferenceHelper.getBoolean(context(), "enable_sound_setting", true));
        assertFalse(PreferenceHelper.getBoolean(context(), "vibration_setting", true));
        View again = openPage(5);
        assertEquals(1, chosenRow(again, R.id.fm_system_sound_list, R.id.system_item));
        assertEquals(1, chosenRow(again, R.id.fm_system_vibration_list, R.id.system_item));
    }
}
