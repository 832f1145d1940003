/*
 * Keeps one lazily created fragment per popup kind in a process-wide singleton and shows it on the
 * given activity's support fragment manager. Every show method follows the same order. It creates
 * the instance if missing and skips everything if that instance is already added. Otherwise it
 * sets the popup's data, usually makes it non-cancelable, and calls show. Because the instances
 * are reused, a fragment that is dismissed is shown again by a later call with fresh data. The
 * integer passed last to setData differs across the methods and tells the popup which case it is
 * displaying.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;

public class PopupManager {

    /**
     * Each field holds one reused popup instance, created on first use and kept for the life of
     * the singleton.
     */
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
    /**
     * These two dialogs are public, unlike the other fields, so code outside this class can reach
     * the current instance directly.
     */
    public BluetoothOffDialog bluetoothOffDialog;
    public WifiDisconnectDialog wifiDisconnectDialog;
    private WolDialog wolDialog;
    private OneButtonPopup lockedScreenDialog;
    private static PopupManager instance = null;

    /**
     * The instance is created lazily with a plain null check and no locking, so calls are expected
     * from a single thread.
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
        // The isAdded() guard stops the same fragment instance from being shown twice; a call made while
        // it is showing is dropped, and any new data is ignored.
        if (!lockedScreenDialog.isAdded()) {
            lockedScreenDialog.setPopupData(
                    activity.getString(R.string.locked_screen),
                    activity.getString(R.string.link_ok), 6);
            // The popup's own getTag() value is used as the fragment tag.
            lockedScreenDialog.show(activity.getSupportFragmentManager(), lockedScreenDialog.getTag());
        }
    }

    /**
     * Passes code 0 to the popup. Like most sheets here, it is non-cancelable, so a back press or
     * outside touch does not dismiss it.
     */
    public void showMappingType(BaseActivity activity, DeviceInfo device) {
        if (mappingTypePopup == null) {
            mappingTypePopup = new TwoButtonPopup();
        }
        if (!mappingTypePopup.isAdded()) {
            mappingTypePopup.setGamepad(device);
            mappingTypePopup.setCancelable(false);
            mappingTypePopup.setData(
                    activity.getString(R.string.choose_mapping_settype),
                    activity.getString(R.string.btn_key_mapping),
                    activity.getString(R.string.btn_controller_type), 0);
            mappingTypePopup.show(activity.getSupportFragmentManager(), mappingTypePopup.getTag());
        }
    }

    /**
     * Passes code 5 to the popup. If this popup is already showing, the pc argument is dropped and
     * the popup keeps the pc from the earlier call.
     */
    public void showConnectionFail(BaseActivity activity, PairedPc pc) {
        if (connectionFailPopup == null) {
            connectionFailPopup = new TwoButtonPopup();
        }
        if (!connectionFailPopup.isAdded()) {
            connectionFailPopup.setPc(pc);
            connectionFailPopup.setCancelable(false);
            connectionFailPopup.setData(
                    activity.getString(R.string.connection_fail),
                    activity.getString(R.string.retry_connection),
                    activity.getString(R.string.cancel), 5);
            connectionFailPopup.show(activity.getSupportFragmentManager(), connectionFailPopup.getTag());
        }
    }

    /**
     * Passes code 12 to the popup. remoteVersion is formatted into the update_app message.
     * finishOnCancel is handed to the popup's setFinishOnClose before it is shown.
     */
    public void showUpdateApp(BaseActivity activity, String remoteVersion, boolean finishOnCancel) {
        if (updateAppPopup == null) {
            updateAppPopup = new TwoButtonPopup();
        }
        if (!updateAppPopup.isAdded()) {
            updateAppPopup.setCancelable(false);
            updateAppPopup.setFinishOnClose(finishOnCancel);
            updateAppPopup.setData(
                    activity.getString(R.string.update_app, remoteVersion),
                    activity.getString(R.string.later),
                    activity.getString(R.string.update), 12);
            updateAppPopup.show(activity.getSupportFragmentManager(), updateAppPopup.getTag());
        }
    }

    /**
     * Carries no data. The dialog is only made non-cancelable and shown, once at a time.
     */
    public void showWifiDisconnect(BaseActivity activity) {
        if (wifiDisconnectDialog == null) {
            wifiDisconnectDialog = new WifiDisconnectDialog();
        }
        if (!wifiDisconnectDialog.isAdded()) {
            wifiDisconnectDialog.setCancelable(false);
            wifiDisconnectDialog.show(activity.getSupportFragmentManager(), wifiDisconnectDialog.getTag());
        }
    }

    /**
     * Passes code 2 to the popup. Uses the three-button popup, with key mapping, controller list
     * and controller type as the three labels.
     */
    public void showBluetoothController(BaseActivity activity, DeviceInfo device) {
        if (bluetoothControllerPopup == null) {
            bluetoothControllerPopup = new ThreeButtonPopup();
        }
        if (!bluetoothControllerPopup.isAdded()) {
            bluetoothControllerPopup.setGamepad(device);
            bluetoothControllerPopup.setCancelable(false);
            bluetoothControllerPopup.setData(
                    activity.getString(R.string.choose_blutooth_controller),
                    activity.getString(R.string.btn_key_mapping),
                    activity.getString(R.string.btn_controller_list),
                    activity.getString(R.string.btn_controller_type), 2);
            bluetoothControllerPopup.show(activity.getSupportFragmentManager(), bluetoothControllerPopup.getTag());
        }
    }

    /**
     * The title is formatted with device.getName(), so device must be non-null. The title is set
     * before show because WolDialog reads it in onCreateView.
     */
    public void showWolDialog(BaseActivity activity, PairedPc device) {
        if (wolDialog == null) {
            wolDialog = new WolDialog();
        }
        if (!wolDialog.isAdded()) {
            wolDialog.setDevice(device);
            wolDialog.setTitle(activity.getString(R.string.wol_title, device.getName()));
            // No setCancelable(false) call is made here, so this sheet keeps the true setting from
            // BottomSheetPopup.onCreate and stays cancelable.
            wolDialog.show(activity.getSupportFragmentManager(), wolDialog.getTag());
        }
    }

    /**
     * Like the Wi-Fi dialog, it passes no data and is shown non-cancelable, once at a time.
     */
    public void showBluetoothOff(BaseActivity activity) {
        if (bluetoothOffDialog == null) {
            bluetoothOffDialog = new BluetoothOffDialog();
        }
        if (!bluetoothOffDialog.isAdded()) {
            bluetoothOffDialog.setCancelable(false);
            bluetoothOffDialog.show(activity.getSupportFragmentManager(), bluetoothOffDialog.getTag());
        }
    }

    /**
     * Passes code 8 to the popup. It uses the same two label strings as showMappingType but in the
     * opposite order.
     */
    public void showPairedList(BaseActivity activity, DeviceInfo device) {
        if (pairedListPopup == null) {
            pairedListPopup = new TwoButtonPopup();
        }
        if (!pairedListPopup.isAdded()) {
            pairedListPopup.setGamepad(device);
            pairedListPopup.setCancelable(false);
            pairedListPopup.setData(
                    activity.getString(R.string.choose_pairedlist_settype),
                    activity.getString(R.string.btn_controller_type),
                    activity.getString(R.string.btn_controller_list), 8);
            pairedListPopup.show(activity.getSupportFragmentManager(), pairedListPopup.getTag());
        }
    }

    /**
     * Passes code 7 to the popup. pc.getName() is formatted into the confirmation text, so pc must
     * be non-null. Cancel is the first button and OK the second.
     */
    public void showRemovePc(BaseActivity activity, PairedPc pc) {
        if (removePcPopup == null) {
            removePcPopup = new TwoButtonPopup();
        }
        if (!removePcPopup.isAdded()) {
            removePcPopup.setPc(pc);
            removePcPopup.setCancelable(false);
            removePcPopup.setData(
                    activity.getString(R.string.confirm_remove_pc, pc.getName()),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 7);
            removePcPopup.show(activity.getSupportFragmentManager(), removePcPopup.getTag());
        }
    }

    /**
     * Passes code 10 to the popup and needs no device or pc.
     */
    public void showNeedAddPc(BaseActivity activity) {
        if (needAddPcPopup == null) {
            needAddPcPopup = new TwoButtonPopup();
        }
        if (!needAddPcPopup.isAdded()) {
            needAddPcPopup.setCancelable(false);
            needAddPcPopup.setData(
                    activity.getString(R.string.need_add_pc),
                    activity.getString(R.string.link_ok),
                    activity.getString(R.string.cancel), 10);
            needAddPcPopup.show(activity.getSupportFragmentManager(), needAddPcPopup.getTag());
        }
    }

    /**
     * Passes code 1 to the popup. device.getName() goes into the prompt, and the three buttons are
     * game pad, keyboard and keyboard with mouse.
     */
    public void showSelectType(BaseActivity activity, DeviceInfo device) {
        if (selectTypePopup == null) {
            selectTypePopup = new ThreeButtonPopup();
        }
        if (!selectTypePopup.isAdded()) {
            selectTypePopup.setGamepad(device);
            selectTypePopup.setCancelable(false);
            selectTypePopup.setData(
                    activity.getString(R.string.select_type, device.getName()),
                    activity.getString(R.string.btn_game_pad),
                    activity.getString(R.string.btn_key_board),
                    activity.getString(R.string.btn_key_mouse), 1);
            selectTypePopup.show(activity.getSupportFragmentManager(), selectTypePopup.getTag());
        }
    }

    /**
     * Carries no data. The network test popup is shown non-cancelable, once at a time.
     */
    public void showNetworkTest(BaseActivity activity) {
        if (networkTestDialog == null) {
            networkTestDialog = new NetworkTestPopup();
        }
        if (!networkTestDialog.isAdded()) {
            networkTestDialog.setCancelable(false);
            networkTestDialog.show(activity.getSupportFragmentManager(), networkTestDialog.getTag());
        }
    }

    /**
     * Passes code 3 to the popup. This uses the setData overload that takes two text lines plus
     * two button labels.
     */
    public void showRemapping(BaseActivity activity, DeviceInfo device) {
        if (remappingPopup == null) {
            remappingPopup = new TwoButtonPopup();
        }
        if (!remappingPopup.isAdded()) {
            remappingPopup.setGamepad(device);
            remappingPopup.setCancelable(false);
            remappingPopup.setData(
                    activity.getString(R.string.remapping_txt1, device.getName()),
                    activity.getString(R.string.remapping_txt2),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 3);
            remappingPopup.show(activity.getSupportFragmentManager(), remappingPopup.getTag());
        }
    }

    /**
     * Passes code 4 to the popup. It shares the second line and both button labels with
     * showRemapping, and differs only in the first line and the code.
     */
    public void showNeedMapping(BaseActivity activity, DeviceInfo device) {
        if (needMappingPopup == null) {
            needMappingPopup = new TwoButtonPopup();
        }
        if (!needMappingPopup.isAdded()) {
            needMappingPopup.setGamepad(device);
            needMappingPopup.setCancelable(false);
            needMappingPopup.setData(
                    activity.getString(R.string.need_mapping_txt1, device.getName()),
                    activity.getString(R.string.remapping_txt2),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.link_ok), 4);
            needMappingPopup.show(activity.getSupportFragmentManager(), needMappingPopup.getTag());
        }
    }
}
