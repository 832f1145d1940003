package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.PinCodeActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.TwoButtonPopup;
import com.sec.android.app.galaxy.steamlink.ui.popup.WolDialog;
import com.valvesoftware.steamlink.SteamLink;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class StreamingTest extends AppTestBase {

    @Before
    public void readyToStream() throws Exception {
        usePcs("1001,DESKTOP,0,0a:00:27:00:10:01,127.0.0.1,27031,100000,true,",
                "1002,STUDY,0,0a:00:27:00:10:02,127.0.0.1,27032,12000,true,1234",
                "3001,DEN,2,0a:00:27:00:30:01,127.0.0.1,27034,50000,true,");
        startService();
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
        Intent streaming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SteamLink.class.getName(), streaming.getComponent().getClassName());
        List<String> args = Arrays.asList(streaming.getStringArrayExtra("args"));
        return args.subList(args.indexOf("--server") + 1, args.size());
    }

    @Test
    public void startWithAReadyPcAndAMappedControllerOpensTheStreamingScreen() {
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        pressStart();
        assertEquals(Arrays.asList("127.0.0.1", "27031"), streamedServer());
    }

    @Test
    public void aPcThatAsksForAPinIsStreamedThroughThePinScreen() {
        storePairedPc(1002, "STUDY", 0, "0a:00:27:00:10:02");
        MainActivity main = pressStart();
        Intent pinRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PinCodeActivity.class.getName(), pinRequest.getComponent().getClassName());
        shadowOf(main).receiveResult(pinRequest, Activity.RESULT_OK, new Intent().putExtra("streaming_pin", "1234"));
        idle(1);
        assertEquals(Arrays.asList("127.0.0.1", "27032"), streamedServer());
    }

    @Test
    public void anOfflinePcIsWokenAndThenStreamed() {
        storePairedPc(3001, "DEN", 1, "0a:00:27:00:30:01");
        MainActivity main = pressStart();
        assertNotNull(shownFragment(main, WolDialog.class));
        idle(5);
        assertEquals(Arrays.asList("127.0.0.1", "27034"), streamedServer());
    }

    @Test
    public void aPcThatNeverWakesEndsInTheConnectionFailedSheetAndRetryWakesAgain() {
        storePairedPc(3002, "GONE", 1, "0a:00:27:00:99:99");
        MainActivity main = pressStart();
        idle(22);
        TwoButtonPopup failed = shownFragment(main, TwoButtonPopup.class);
        assertEquals(main.getString(R.string.connection_fail),
                ((TextView) failed.getView().findViewById(R.id.two_button_popup_title)).getText().toString());
        click(failed.getView().findViewById(R.id.two_button_popup_btn1));
        idle(1);
        assertNotNull(shownFragment(main, WolDialog.class));
    }
}
