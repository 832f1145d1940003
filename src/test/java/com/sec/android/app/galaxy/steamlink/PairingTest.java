/*
 * Runs pairing from the scanning list, with the service started first so the list is filled from
 * its simulated PCs. Row 0 pairs by showing a generated PIN, then is stored and network-tested.
 * Row 1 needs a PIN typed on PinCodeActivity, whose result is fed back by hand. A PC that refuses
 * pairing gives a toast, and an empty scan shows the not-found view. Stored PCs are checked
 * through a new PairedPcStore each time.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.PairedPcStore;
import com.sec.android.app.galaxy.steamlink.ui.PinCodeActivity;
import com.sec.android.app.galaxy.steamlink.ui.ScanningActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.NetworkTestPopup;
import com.sec.android.app.galaxy.steamlink.ui.popup.PinCodeDialogLoading;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class PairingTest extends AppTestBase {

    /**
     * Kept so the PIN test can pause and resume the scanning activity around the PIN screen.
     */
    private ActivityController<ScanningActivity> scanning;

    /**
     * idle(3) gives the scan time to fill the list before a test reads it.
     */
    private ScanningActivity openScanning() {
        startService();
        scanning = Robolectric.buildActivity(ScanningActivity.class).setup();
        idle(3);
        return scanning.get();
    }

    /**
     * Builds a fresh row from the adapter with no view to reuse. Clicks on it reach whatever
     * listeners getView sets, without the row being on screen.
     */
    private static View row(ScanningActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_pc);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void addingAFoundPcShowsThePinThenStoresItAndTestsTheNetwork() {
        ScanningActivity activity = openScanning();
        ListView list = activity.findViewById(R.id.list_pc);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Not paired", ((TextView) row(activity, 0).findViewById(R.id.pc_text_status)).getText().toString());

        row(activity, 0).findViewById(R.id.layout_remove).performClick();
        idle(1);
        PinCodeDialogLoading pinSheet = shownFragment(activity, PinCodeDialogLoading.class);
        assertEquals(CoreNativeService.curPin, ((TextView) pinSheet.getView().findViewById(R.id.pincode)).getText().toString());
        assertEquals(4, CoreNativeService.curPin.length());
        // 200 dp at 1.5 pixels a dp.
        assertEquals(300, pinSheet.getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams().height);

        // idle(3) lets pairing complete. Only then is the PC stored under client id 1001 and the
        // network test sheet shown with the excellent result.
        idle(3);
        assertNotNull(new PairedPcStore(context()).open().findByClientId(1001));
        NetworkTestPopup testSheet = shownFragment(activity, NetworkTestPopup.class);
        assertEquals(activity.getString(R.string.nw_test_result_excellent),
                ((TextView) testSheet.getView().findViewById(R.id.sub_title_test_nw)).getText().toString());
    }

    @Test
    public void aPinProtectedPcAsksForThePinAndAWrongPinShowsTheIncorrectBanner() {
        ScanningActivity activity = openScanning();
        row(activity, 1).findViewById(R.id.layout_remove).performClick();
        idle(1);
        Intent pinRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PinCodeActivity.class.getName(), pinRequest.getComponent().getClassName());

        // The scanning activity is paused while the PIN screen is built from its request intent.
        // It is resumed only after the result is delivered by hand, since activities built by
        // separate controllers do not pass results to each other.
        scanning.pause();
        PinCodeActivity pinScreen = Robolectric.buildActivity(PinCodeActivity.class, pinRequest).setup().get();
        assertEquals(View.INVISIBLE, pinScreen.findViewById(R.id.incorrect_toast).getVisibility());
        // Four nines give a full-length PIN, which this PC rejects.
        for (int i = 0; i < 4; i++) {
            click(pinScreen.findViewById(R.id.btn_nine_keyboard));
        }
        click(pinScreen.findViewById(R.id.btn_done_keyboard));
        assertEquals(Activity.RESULT_OK, shadowOf(pinScreen).getResultCode());
        shadowOf(activity).receiveResult(pinRequest, Activity.RESULT_OK, shadowOf(pinScreen).getResultIntent());
        scanning.resume();
        idle(1);

        // The rejected PIN makes the scanning activity open a second PIN screen, this time with
        // the incorrect banner visible, and PC 1002 is not stored.
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        PinCodeActivity secondPinScreen = Robolectric.buildActivity(PinCodeActivity.class, again).setup().get();
        assertEquals(View.VISIBLE, secondPinScreen.findViewById(R.id.incorrect_toast).getVisibility());
        assertNull(new PairedPcStore(context()).open().findByClientId(1002));
    }

    @Test
    public void aPcThatRefusesPairingGivesTheAuthorisationFailedToast() throws Exception {
        // Replaces the scan results with one PC, client id 2001. Pairing with it must end in the
        // authorisation-failed toast and leave no stored entry.
        usePcs("2001,ATTIC,0,0a:00:27:00:20:01,127.0.0.1,27033,50000,false,");
        ScanningActivity activity = openScanning();
        row(activity, 0).findViewById(R.id.layout_remove).performClick();
        idle(1);
        assertEquals(activity.getString(R.string.toast_authorization_failed), ShadowToast.getTextOfLatestToast());
        assertNull(new PairedPcStore(context()).open().findByClientId(2001));
    }

    @Test
    public void nothingFoundShowsTheNotFoundView() throws Exception {
        // With no PCs given, the scan finds nothing. idle(5) waits longer than the usual three, so
        // the not-found view has replaced the refresh control.
        usePcs();
        ScanningActivity activity = openScanning();
        idle(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pc_not_found_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_list_pc).getVisibility());
    }
}
