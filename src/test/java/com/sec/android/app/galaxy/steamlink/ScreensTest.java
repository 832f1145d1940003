/*
 * Covers three standalone screens. These are the five-page tutorial with its page dots and start
 * button, the support screen's open-source notice in a WebView, and the connection-failed screen's
 * title and key hints. Each test builds its activity directly and checks views, shadows and the
 * next started activity.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.ui.ConnectionFailActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.SupportActivity;
import com.sec.android.app.galaxy.steamlink.ui.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestBase {

    /**
     * As with the dashboard's icon check, this returns the drawable resource id the dot's image
     * was created from.
     */
    private static int dot(TutorialActivity tutorial, int id) {
        return shadowOf(((ImageView) tutorial.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTutorialsDotsFollowItsFivePagesAndTheLastPageStartsMain() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.content_tut_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Pages count from 0 and dots from 1, so page 1 lights indicator_2 and leaves indicator_1
        // off. The start button stays hidden on that page.
        pager.setCurrentItem(1);
        idle(1);
        assertEquals(R.drawable.indicator_on, dot(tutorial, R.id.indicator_2));
        assertEquals(R.drawable.indicator_off, dot(tutorial, R.id.indicator_1));
        assertEquals(View.GONE, tutorial.findViewById(R.id.tut_start_btn).getVisibility());
        // On page 4, the last, the dot row is hidden and the start button is shown. Clicking it
        // finishes the tutorial and starts MainActivity.
        pager.setCurrentItem(4);
        idle(1);
        assertEquals(View.GONE, tutorial.findViewById(R.id.tut_indicator).getVisibility());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tut_start_btn).getVisibility());
        click(tutorial.findViewById(R.id.tut_start_btn));
        assertTrue(tutorial.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOpenSourceNoticeOpensInTheWebViewAndBackReturnsToTheTexts() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Tapping the notice entry swaps the text list for the WebView, loaded from the app's
        // asset file.
        click(support.findViewById(R.id.open_src_text_view));
        WebView notice = support.findViewById(R.id.open_src_web);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.GONE, support.findViewById(R.id.open_src_text).getVisibility());
        assertEquals("file:///android_asset/open_src.html", shadowOf(notice).getLastLoadedUrl());
        // The first back only swaps the WebView back for the texts and leaves the activity open.
        // The second back finishes it.
        support.onBackPressed();
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(View.VISIBLE, support.findViewById(R.id.open_src_text).getVisibility());
        assertFalse(support.isFinishing());
        support.onBackPressed();
        assertTrue(support.isFinishing());
    }

    @Test
    public void theConnectionFailedScreenShowsItsTitleWithoutTheNavigationHints() {
        // Only the select hint stays visible; the navigate and return hints are gone.
        ConnectionFailActivity failed = Robolectric.buildActivity(ConnectionFailActivity.class).setup().get();
        assertEquals(failed.getString(R.string.connection_fail),
                ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.navigate_key_info_intro).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.return_key_info_intro).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.select_key_info_intro).getVisibility());
    }
}
