/*
 * Starts only the splash screen under RobolectricTestRunner, with none of AppTestBase's set-up,
 * and checks that the Robolectric host gets the not-supported notice with its English text.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchScreenShowsNotSupportedNoticeOnThisHost() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TextView notice = splash.findViewById(R.id.device_is_not_supported_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("This device is not supported.", notice.getText().toString());
    }
}
