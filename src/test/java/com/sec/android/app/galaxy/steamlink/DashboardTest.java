/*
 * Drives the main dashboard under Robolectric and checks its PC card, controller card and the
 * start area beneath them. Each test sets Wi-Fi, a paired PC, a gamepad and its mapping through
 * the base class, then opens MainActivity. The status codes given to storePairedPc read as the
 * texts RulesTest pins down, so 0 shows Ready, 1 Offline and 4 Screen locked. Further tests cover
 * the Wi-Fi and Bluetooth sheets, a USB attach broadcast, the double-back exit and the life of the
 * settings observer.
 */
package com.sec.android.app.galaxy.steamlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.popup.BluetoothOffDialog;
import com.sec.android.app.galaxy.steamlink.ui.popup.WifiDisconnectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTestBase {

    /**
     * Sets up the activity through create, start and resume, then calls idle(1) so work posted
     * during start-up has run before any card is read.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric's drawable shadow says the image was created from,
     * so icons are compared by R.drawable id.
     */
    private static int shownResource(MainActivity main, int imageId) {
        return shadowOf(((ImageView) main.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withNoPcAndNoControllerTheCardsAskForThem() {
        wifiConnected();
        MainActivity main = openMain();
        assertEquals("ADD PC", text(main, R.id.text_computer_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_add).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bluetooth_setting).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_controller_item).getVisibility());
        assertFalse(main.findViewById(R.id.img_controller).isShown());
        assertEquals(main.getString(R.string.check_controller_pc), text(main, R.id.text_start_status));
        assertNull(shownFragment(main, WifiDisconnectDialog.class));
    }

    @Test
    public void aReadyPcAndAMappedControllerAreShownReadyToStream() throws Exception {
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        attachGamepad(7, "Pad");
        mapController("Pad");
        MainActivity main = openMain();
        assertEquals("DESKTOP", text(main, R.id.text_computer_name));
        assertEquals("Ready", text(main, R.id.text_computer_status));
        assertEquals(0xFF65F5FC, ((TextView) main.findViewById(R.id.text_computer_status)).getCurrentTextColor());
        assertEquals(R.drawable.ic_com_ready, shownResource(main, R.id.img_computer));
        assertEquals("Pad", text(main, R.id.text_controller_name));
        assertEquals("Mapped", text(main, R.id.text_controller_status));
        assertEquals(main.getString(R.string.ready_stream), text(main, R.id.text_start_status));
        assertEquals(R.drawable.ic_ready, shownResource(main, R.id.img_start_status));
    }

    @Test
    public void theStartAreaAsksForTheControllerWhenThePadIsNotMapped() {
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 0, "0a:00:27:00:10:01");
        attachGamepad(7, "Pad");
        MainActivity main = openMain();
        assertEquals("Not mapped", text(main, R.id.text_controller_status));
        assertEquals(main.getString(R.string.check_controller_request), text(main, R.id.text_start_status));
    }

    @Test
    public void theStartAreaAsksToCheckALockedPc() throws Exception {
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 4, "0a:00:27:00:10:01");
        attachGamepad(7, "Pad");
        mapController("Pad");
        MainActivity main = openMain();
        assertEquals("Screen locked", text(main, R.id.text_computer_status));
        assertEquals(main.getString(R.string.check_pc_request), text(main, R.id.text_start_status));
    }

    @Test
    public void theStartAreaOffersToWakeAnOfflinePc() {
        wifiConnected();
        storePairedPc(1001, "DESKTOP", 1, "0a:00:27:00:10:01");
        MainActivity main = openMain();
        assertEquals("Offline", text(main, R.id.text_computer_status));
        assertEquals(main.getString(R.string.wol_request), text(main, R.id.text_start_status));
        assertEquals(R.drawable.ic_wol_to_power, shownResource(main, R.id.img_start_status));
    }

    @Test
    public void wifiOffShowsTheWifiSheet() {
        // wifiConnected is not called, so the activity opens with Wi-Fi down.
        MainActivity main = openMain();
        assertNotNull(shownFragment(main, WifiDisconnectDialog.class));
    }

    @Test
    public void bluetoothOffWithNoControllerShowsTheBluetoothSheet() {
        wifiConnected();
        // The adapter's shadow is set to STATE_OFF before the activity starts, with Wi-Fi up and
        // no pad attached.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        MainActivity main = openMain();
        assertNotNull(shownFragment(main, BluetoothOffDialog.class));
    }

    @Test
    public void anAttachedDeviceIsReadAgain() {
        wifiConnected();
        MainActivity main = openMain();
        // The pad is attached after the activity has read its devices, so the card changes only if
        // the attach broadcast makes it read them again. idle(2) lets that handling finish.
        attachGamepad(7, "Pad");
        context().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        idle(2);
        assertEquals("Pad", text(main, R.id.text_controller_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_controller_item).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        wifiConnected();
        MainActivity main = openMain();
        // The first press shows the exit toast, a custom view whose tv_toast holds the text.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_toast),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // The pause lets the first press lapse, so the next press only starts the window again.
        // The third press comes straight after it and finishes the activity.
        idle(3);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumingAgainKeepsOneSettingsObserverAndClosingReleasesIt() {
        wifiConnected();
        // setup has already resumed the activity once. After a further pause and resume, exactly
        // one observer on the system settings URI must remain, and after destroy none may remain.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        assertEquals(1, shadowOf(controller.get().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI).size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(controller.get().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
