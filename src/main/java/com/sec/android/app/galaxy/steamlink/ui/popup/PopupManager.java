package com.sec.android.app.galaxy.steamlink.ui.popup;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;

/**
 * Process-wide holder that keeps one instance of each popup and reuses it across calls and
 * activities.
 */
public class PopupManager {

    private TwoButtonPopup connectionFailPopup;
    private ThreeButtonPopup bluetoothControllerPopup;
    private TwoButtonPopup removePcPopup;
    private TwoButtonPopup pairedListPopup;
    private ThreeButtonPopup selectTypePopup;
    private NetworkTestPopup networkTestDialog;
    private TwoButtonPopup mappingTypePopup;
    private TwoButtonPopup remappingPopup;
    private TwoButtonPopup needAddPcPopup;
    private TwoButtonPopup needMappingPopup;
    private TwoButtonPopup updateAppPopup;
    public BluetoothOffDialog bluetoothOffDialog;
    public WifiDisconnectDialog wifiDisconnectDialog;
    private WolDialog wolDialog;
    private OneButtonPopup lockedScreenDialog;
    private static PopupManager instance = null;

    /**
     * Lazy creation without synchronization; this relies on being called from one thread, normally
     * the UI thread.
     */
    static public PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void showLockedScreen(BaseActivity activity) {
        if (lockedScreenDialog == null) {
            lockedScreenDialog = new OneButtonPopup();
        }
        // The s() guard stops the same fragment instance from being shown twice; a call made while
        // it is showing is dropped, and any new data is ignored.
        if (!lockedScreenDialog.s()) {
            lockedScreenDialog.setPopupData(
                    activity.getString(R.string.locked_screen),
                    activity.getString(R.string.link_ok), 6);
            // The popup's own i() value is used as the fragment tag.
            lockedScreenDialog.a(activity.getSupportFragmentManager(), lockedScreenDialog.i());
        }
    }

    public void showMappingType(BaseActivity activity, DeviceInfo device) {
        if (mappingTypePopup == null) {
            mappingTypePopup = new TwoButtonPopup();
        }
        if (!mappingTypePopup.s()) {
            mappingTypePopup.setGamepad(device);
            mappingTypePopup.b(false);
            // The trailing integer is a type code passed to the popup; each show method uses a
            // different value.
            mappingTypePopup.setData(
                    activity.getString(R.string.choose_mapping_settype),
                    activity.getString(R.string.btn_key_mapping),
                    activity.getString(R.string.btn_controller_type), 0);
            mappingTypePopup.a(activity.getSupportFragmentManager(), mappingTypePopup.i());
        }
    }

    public void showConnectionFail(BaseActivity activity, PairedPc controller) {
        if (connectionFailPopup == null) {
            connectionFailPopup = new TwoButtonPopup();
        }
        if (!connectionFailPopup.s()) {
            // The PC is stored before showing so that the retry button acts on the same device
            // that failed.
            connectionFailPopup.setController(controller);
            connectionFailPopup.b(false);
            connectionFailPopup.setData(
                    activity.getString(R.string.connection_fail),
                    activity.getString(R.string.retry_connection),
                    activity.getString(R.string.cancel), 5);
            connectionFailPopup.a(activity.getSupportFragmentManager(), connectionFailPopup.i());
        }
    }

    public void showUpdateApp(BaseActivity activity, String remoteVersion, boolean finishOnCancel) {
        if (updateAppPopup == null) {
            updateAppPopup = new TwoButtonPopup();
        }
        if (!updateAppPopup.s()) {
            updateAppPopup.b(false);
            // When the flag is true, cancelling this popup can finish the calling activity.
            updateAppPopup.setFinishOnClose(finishOnCancel);
            updateAppPopup.setData(
                    activity.getString(R.string.update_app, remoteVersion),
                    activity.getString(R.string.later),
                    activity.getString(R.string.update), 12);
            updateAppPopup.a(activity.getSupportFragmentManager(), updateAppPopup.i());
        }
    }

    public void showWifiDisconnect(BaseActivity activity) {
        if (wifiDisconnectDialog == null) {
            wifiDisconnectDialog = new WifiDisconnectDialog();
        }
        if (!wifiDisconnectDialog.s()) {
            wifiDisconnectDialog.b(false);
            wifiDisconnectDialog.a(activity.getSupportFragmentManager(), wifiDisconnectDialog.i());
        }
    }

    public void showBluetoothController(BaseActivity activity, DeviceInfo device) {
        if (bluetoothControllerPopup == null) {
            bluetoothControllerPopup = new ThreeButtonPopup();
        }
        if (!bluetoothControllerPopup.s()) {
            bluetoothControllerPopup.setGamepad(device);
            bluetoothControllerPopup.b(false);
            bluetoothControllerPopup.setData(
                    activity.getString(R.string.choose_blutooth_controller),
                    activity.getString(R.string.btn_key_mapping),
                    activity.getString(R.string.btn_controller_list),
                    activity.getString(R.string.btn_controller_type), 2);
            bluetoothControllerPopup.a(activity.getSupportFragmentManager(), bluetoothControllerPopup.i());
        }
    }

    public void showWolDialog(BaseActivity activity, PairedPc device) {
        if (wolDialog == null) {
            wolDialog = new WolDialog();
        }
        if (!wolDialog.s()) {
            // Device and title are replaced only while the dialog is not showing, so a second
            // request during a countdown keeps the first device.
            wolDialog.setDevice(device);
            wolDialog.setTitle(activity.getString(R.string.wol_title, device.getName()));
            // No b(false) call is made here, so this sheet keeps the true setting from
            // BottomSheetPopup.b and stays cancelable.
            wolDialog.a(activity.getSupportFragmentManager(), wolDialog.i());
        }
    }

    public void showBluetoothOff(BaseActivity activity) {
        if (bluetoothOffDialog == null) {
            bluetoothOffDialog = new BluetoothOffDialog();
        }
        if (!bluetoothOffDialog.s()) {
            bluetoothOffDialog.b(false);
            bluetoothOffDialog.a(activity.getSupportFragmentManager(), bluetoothOffDialog.i());
        }
    }

    public void showPairedList(BaseActivity activity, DeviceInfo device) {
        if (pairedListPopup == null) {
            pairedListPopup = new TwoButtonPopup();
        }
        if (!pairedListPopup.s()) {
            pairedListPopup.setGamepad(device);
            pairedListPopup.b(false);
            pairedListPopup.setData(
                    activity.getString(R.string.choose_pairedlist_settype),
                    activity.getString(R.string.btn_controller_type),
                    activity.getString(R.string.btn_controller_list), 8);
            pairedListPopup.a(activity.getSupportFragmentManager(), pairedListPopup.i());
        }
    }

    public void showRemovePc(BaseActivity activity, PairedPc pc) {
        if (removePcPopup == null) {
            removePcPopup = new TwoButtonPopup();
        }
        if (!removePcPopup.s()) {
            removePcPopup.setController(pc);
            removePcPopup.b(false);
            removePcPopup.setData(
                    activity.getString(R.string.confirm_remove_pc, pc.getName()),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 7);
            removePcPopup.a(activity.getSupportFragmentManager(), removePcPopup.i());
        }
    }

    public void showNeedAddPc(BaseActivity activity) {
        if (needAddPcPopup == null) {
            needAddPcPopup = new TwoButtonPopup();
        }
        if (!needAddPcPopup.s()) {
            needAddPcPopup.b(false);
            needAddPcPopup.setData(
                    activity.getString(R.string.need_add_pc),
                    activity.getString(R.string.link_ok),
                    activity.getString(R.string.cancel), 10);
            needAddPcPopup.a(activity.getSupportFragmentManager(), needAddPcPopup.i());
        }
    }

    public void showSelectType(BaseActivity activity, DeviceInfo device) {
        if (selectTypePopup == null) {
            selectTypePopup = new ThreeButtonPopup();
        }
        if (!selectTypePopup.s()) {
            selectTypePopup.setGamepad(device);
            selectTypePopup.b(false);
            selectTypePopup.setData(
                    activity.getString(R.string.select_type, device.getAddress()),
                    activity.getString(R.string.btn_game_pad),
                    activity.getString(R.string.btn_key_board),
                    activity.getString(R.string.btn_key_mouse), 1);
            selectTypePopup.a(activity.getSupportFragmentManager(), selectTypePopup.i());
        }
    }

    public void showNetworkTest(BaseActivity activity) {
        if (networkTestDialog == null) {
            networkTestDialog = new NetworkTestPopup();
        }
        if (!networkTestDialog.s()) {
            networkTestDialog.b(false);
            networkTestDialog.a(activity.getSupportFragmentManager(), networkTestDialog.i());
        }
    }

    public void showRemapping(BaseActivity activity, DeviceInfo device) {
        if (remappingPopup == null) {
            remappingPopup = new TwoButtonPopup();
        }
        if (!remappingPopup.s()) {
            remappingPopup.setGamepad(device);
            remappingPopup.b(false);
            // This overload takes four strings: two lines of text followed by the cancel and ok
            // labels.
            remappingPopup.setData(
                    activity.getString(R.string.remapping_txt1, device.getAddress()),
                    activity.getString(R.string.remapping_txt2),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 3);
            remappingPopup.a(activity.getSupportFragmentManager(), remappingPopup.i());
        }
    }

    public void showNeedMapping(BaseActivity activity, DeviceInfo device) {
        if (needMappingPopup == null) {
            needMappingPopup = new TwoButtonPopup();
        }
        if (!needMappingPopup.s()) {
            needMappingPopup.setGamepad(device);
            needMappingPopup.b(false);
            // Shares the second text line and button labels with the remapping popup; only the
            // first line and the type code differ.
            needMappingPopup.setData(
                    activity.getString(R.string.need_mapping_txt1, device.getAddress()),
                    activity.getString(R.string.remapping_txt2),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 4);
            needMappingPopup.a(activity.getSupportFragmentManager(), needMappingPopup.i());
        }
    }
}
