package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.InputDevice;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.PinCodeActivity;
import com.sec.android.app.galaxy.steamlink.ui.ScanningActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.OneButtonPopup;
import com.sec.android.app.galaxy.steamlink.ui.popup.TwoButtonPopup;
import com.sec.android.app.galaxy.steamlink.ui.popup.WolDialog;
import com.valvesoftware.steamlink.SteamLink;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class StreamingTest extends AppTestBase {

    @Before
    public void startEngine() throws Exception {
        // Fields in the order the shadow's readPcs parses them: id, name, status, MACs, host,
        // port, link kbps, accepts pairing, PIN. Only STUDY has a PIN, 1234; no line uses id 3002,
        // which one test relies on.
        usePcs("1001,DESKTOP,0,0a:00:27:00:10:01,127.0.0.1,27031,100000,true,",
                "1002,STUDY,0,0a:00:27:00:10:02,127.0.0.1,27032,12000,true,1234",
                "3001,DEN,2,0a:00:27:00:30:01,127.0.0.1,27034,50000,true,");
        startService();
    }

    /**
     * Wifi, an attached gamepad and its mapping: the three conditions whose absence the later
     * tests check one at a time.
     */
    private static void readyToStream() throws Exception {
        wifiConnected();
        attachGamepad(7, "Pad");
        mapController("Pad");
    }

    private static MainActivity pressStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // The host gives the shown window the focus, as the phone does.
        MainActivity main = controller.windowFocusChanged(true).get();
        click(main.findViewById(R.id.layout_start));
        idle(1);
        return main;
    }

    /** The server part of the streaming screen's start arguments: address and port. */
    private static List<String> streamedServer() {
        // Taken from the application's shadow, which also sees activities started from the
        // shadow's callbacks; each call consumes one started intent.
        Intent streaming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SteamLink.class.getName(), streaming.getComponent().getClassName());
        List<String> args = Arrays.asList(streaming.getStringArrayExtra("args"));
        // Everything after "--server" up to the end, so comparing with [host, port] also proves
        // nothing follows them.
        return args.subList(args.indexOf("--server") + 1, args.size());
    }

    @Test
    public void startWithAReadyPcAndAMappedControllerOpensTheStreamingScreen() throws Exception {
        readyToStream();
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        pressStart();
        // DESKTOP has no PIN, so once the shadow's checks pass it streams straight to port 27031.
        assertEquals(Arrays.asList("127.0.0.1", "27031"), streamedServer());
    }

    @Test
    public void aPcThatAsksForAPinIsStreamedThroughThePinScreen() throws Exception {
        readyToStream();
        storePairedPc(1002, "STUDY", 0, "0a:00:27:00:10:02");
        MainActivity main = pressStart();
        // A wrong or empty PIN makes the shadow fail with StreamingPINRequired, and the app is
        // expected to answer by asking PinCodeActivity for one.
        Intent pinRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PinCodeActivity.class.getName(), pinRequest.getComponent().getClassName());
        // Returning "1234" must lead to a second start with that PIN, which matches STUDY's line
        // and streams to port 27032.
        shadowOf(main).receiveResult(pinRequest, Activity.RESULT_OK, new Intent().putExtra("streaming_pin", "1234"));
        idle(1);
        assertEquals(Arrays.asList("127.0.0.1", "27032"), streamedServer());
    }

    @Test
    public void anOfflinePcIsWokenAndThenStreamed() throws Exception {
        readyToStream();
        storePairedPc(3001, "DEN", 1, "0a:00:27:00:30:01");
        MainActivity main = pressStart();
        assertNotNull(shownFragment(main, WolDialog.class));
        // The wait must cover the shadow's wake delay before its report lets the app stream to
        // port 27034.
        idle(5);
        assertEquals(Arrays.asList("127.0.0.1", "27034"), streamedServer());
    }

    @Test
    public void aPcThatNeverWakesEndsInTheConnectionFailedSheetAndRetryWakesAgain() throws Exception {
        readyToStream();
        storePairedPc(3002, "GONE", 1, "0a:00:27:00:99:99");
        MainActivity main = pressStart();
        // The countdown picture's frames last as long as the 21 s countdown.
        AnimationDrawable countdown = (AnimationDrawable) shownFragment(main, WolDialog.class).getView()
                .findViewById(R.id.img_wol_count).getBackground();
        int duration = 0;
        for (int frame = 0; frame < countdown.getNumberOfFrames(); frame++) {
            duration += countdown.getDuration(frame);
        }
        // The ints widen to the double overload, which allows 211 ms, about 1% of 21000, of
        // difference.
        assertEquals(21000, duration, 211);
        // Longer than the countdown, so the connection-failed popup must be showing by now.
        idle(22);
        TwoButtonPopup failed = shownFragment(main, TwoButtonPopup.class);
        assertEquals(main.getString(R.string.connection_fail),
                ((TextView) failed.getView().findViewById(R.id.two_button_popup_title)).getText().toString());
        // Button 1 of this popup is retry, and it must bring the wake dialog back.
        click(failed.getView().findViewById(R.id.two_button_popup_btn1));
        idle(1);
        assertNotNull(shownFragment(main, WolDialog.class));
    }

    @Test
    public void startWithoutWifiOnlySaysSo() {
        // No wifiConnected here, so start must stop at the toast.
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        MainActivity main = pressStart();
        assertEquals(main.getString(R.string.no_wifi), latestToast());
        // Null means no activity was started at all, the streaming screen included.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startWithoutAPcOffersToAddOneAndOkOpensScanning() throws Exception {
        // Wifi and a controller but no stored PC; button 1 of the popup must open
        // ScanningActivity.
        readyToStream();
        MainActivity main = pressStart();
        TwoButtonPopup addPc = shownFragment(main, TwoButtonPopup.class);
        assertEquals(main.getString(R.string.need_add_pc),
                ((TextView) addPc.getView().findViewById(R.id.two_button_popup_title)).getText().toString());
        click(addPc.getView().findViewById(R.id.two_button_popup_btn1));
        assertEquals(ScanningActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithoutAControllerAsksForOne() {
        // Wifi and a PC but no controller at all.
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        MainActivity main = pressStart();
        assertEquals(main.getString(R.string.no_conroller), latestToast());
    }

    @Test
    public void startWithAKeyboardAloneAsksForAMouse() {
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        attachKeyboard(5, "Keys");
        // The keyboard is registered under the shadow's GUID for "Keys", an MD5 hex of the name,
        // but never mapped, so a keyboard is the only controller.
        new ControllerManager(context()).addController(
                new DeviceInfo(CoreNativeService.getControllerGUID("Keys"), InputDevice.SOURCE_KEYBOARD));
        MainActivity main = pressStart();
        assertEquals(main.getString(R.string.keyboard_only), latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startWithALockedPcShowsTheLockedSheet() throws Exception {
        readyToStream();
        // Status 4 is stored for this PC, and the app must show the locked-screen popup rather
        // than stream.
        storePairedPc(1001, "DESKTOP", 4, "0a:00:27:00:10:01");
        MainActivity main = pressStart();
        OneButtonPopup locked = shownFragment(main, OneButtonPopup.class);
        assertEquals(main.getString(R.string.locked_screen),
                ((TextView) locked.getView().findViewById(R.id.one_button_popup_title)).getText().toString());
    }

    private static String latestToast() {
        // Reads the custom toast layout's tv_toast; a toast without that layout, or no toast at
        // all, ends in a NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
