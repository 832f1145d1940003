/*
 * Robolectric tests of the update check that MainActivity makes when it opens. Each test starts a
 * local StoreServer that knows this package with a given latest version code, the name "2.0" and a
 * required flag. It points the "update_server" preference at that server, opens the activity, and
 * checks the update popup and its buttons. The server is stopped after each test, so every test
 * must call openMainAgainstStore first.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.TwoButtonPopup;
import com.sec.android.app.galaxy.steamlink.util.ButtonNames;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import store.StoreServer;

public class UpdateTest extends AppTestBase {
    /**
     * Set by openMainAgainstStore and stopped in stopStore; a test that never calls it ends with a
     * NullPointerException there.
     */
    private StoreServer store;

    private MainActivity openMainAgainstStore(int latestCode, boolean required) throws Exception {
        // Port 0 lets the system pick a free port, read back with port() on the next line.
        store = new StoreServer(0, context().getPackageName(), latestCode, "2.0", required);
        // Written before the activity is built, so the check it makes on start already queries the
        // local server.
        PreferenceHelper.putString(context(), "update_server", "http://localhost:" + store.port());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /**
     * With latest code 2 and not required, the server answers "Update Available" with name 2.0;
     * button 2 must open ButtonNames.url. This needs the installed version code below 2.
     */
    @Test
    public void aNewerVersionShowsTheUpdateSheetWhoseUpdateOpensTheStorePage() throws Exception {
        MainActivity main = openMainAgainstStore(2, false);
        TwoButtonPopup sheet = shownFragment(main, TwoButtonPopup.class);
        assertEquals("Version 2.0 is available.",
                ((TextView) sheet.getView().findViewById(R.id.two_button_popup_title)).getText().toString());
        click(sheet.getView().findViewById(R.id.two_button_popup_btn2));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ButtonNames.url, page.getDataString());
    }

    /**
     * For a required update, button 1 must finish MainActivity.
     */
    @Test
    public void laterOnARequiredUpdateClosesTheApp() throws Exception {
        MainActivity main = openMainAgainstStore(2, true);
        click(shownFragment(main, TwoButtonPopup.class).getView().findViewById(R.id.two_button_popup_btn1));
        assertTrue(main.isFinishing());
    }

    /**
     * The server answers "No Update" whenever the installed code is at least the latest, even when
     * required, so this passes only while the app's version code is 1 or more.
     */
    @Test
    public void theSameVersionShowsNoSheet() throws Exception {
        MainActivity main = openMainAgainstStore(1, true);
        assertNull(shownFragment(main, TwoButtonPopup.class));
    }
}
