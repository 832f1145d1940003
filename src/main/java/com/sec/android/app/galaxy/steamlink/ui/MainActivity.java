/*
 * Drives the home screen that pairs a selected PC with a selected input device and lets the start
 * action stream only when both are ready. onResume runs updateComputerCard, then
 * refreshControllers, then updateStartButton, because the first sets streamReady, the second sets
 * controllerKeymapped and the keyboard/mouse flags, and the third reads both. Those fields are
 * rewritten later by event-bus StatusEvents, by a broadcast receiver reacting to Bluetooth, USB
 * and Wi-Fi changes, and by card and button clicks that open other screens or popups. Streaming
 * starts natively from tryStartStreaming on a click, or from onActivityResult once a PIN comes
 * back.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.SteamApplication;
import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.PcSelector;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.DeviceList;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.popup.PopupManager;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;
import com.valvesoftware.steamlink.SteamLink;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implementing View.OnClickListener lets one onClick method serve every clickable view bound in
 * initViews, dispatching on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Request code passed to startActivityForResult when PinCodeActivity is opened for event type 5;
   * onActivityResult only acts on results carrying this code.
   */
  private static final int REQUEST_PIN_ENTER = 1;

  /**
   * These four flags are written only by refreshControllers and read only by tryStartStreaming,
   * where they pick which warning toast explains why a keyboard/mouse setup cannot stream.
   */
  private boolean mouseOnly = false;
  private boolean keyboardOnly = false;
  private boolean keyboardMultiple = false;
  private boolean mouseMultiple = false;
  /**
   * Mirrors whether the selected PC's status counts as stream-ready per
   * PcSelector.isStreamReadyState; it is forced to false when no PC is selected, and
   * updateStartButton and tryStartStreaming both depend on it being current.
   */
  private boolean streamReady = false;
  /**
   * True only for a mapped gamepad, or for a keyboard/mouse set where the page count is 1 and the
   * page index is 1; every other branch of refreshControllers clears it.
   */
  private boolean controllerKeymapped = false;
  /**
   * Set by the first back press and cleared by a two-second timer; a second press while it is
   * still true exits.
   */
  private boolean exitPending = false;
  /**
   * Becomes true after a PIN result started streaming and false after the PIN screen is cancelled;
   * it is forwarded to PinCodeActivity as is_pin_entered on the next PIN request.
   */
  private boolean pinEntered;

  private TextView settingText;
  private View computerCard;
  private View controllerCard;
  private View bluetoothSettingButton;
  private View addComputerButton;
  private ImageView startStatusIcon;
  private TextView startStatusText;
  private ImageView computerImage;
  private RelativeLayout computerItemLayout;
  private RelativeLayout addLayout;
  private TextView computerNameText;
  private ImageView computerStatusIcon;
  private TextView computerStatusText;
  private RelativeLayout multipleComputersLayout;
  private ImageView controllerImage;
  private ImageView streamLeftImage;
  private ImageView streamRightImage;
  ImageView controllerStatusIcon;
  TextView controllerStatusText;
  TextView controllerNameText;
  private LinearLayout computerStatusLayout;
  private LinearLayout controllerStatusLayout;

  private RelativeLayout multipleControllersLayout;
  private RelativeLayout controllerItemLayout;
  private RelativeLayout bluetoothSettingLayout;

  /**
   * Null until the first refreshControllers call in onResume, then replaced by each detection;
   * showControllerOptions and tryStartStreaming read its size.
   */
  private ArrayList<DeviceInfo> controllers;
  private RelativeLayout startLayout;
  /**
   * Survives refreshes as the same object while its GUID is still detected, so status and mapped
   * flags set on it by events 6 and 7 are kept; its GUID is stored under "last_controller_guid".
   */
  DeviceInfo selectedController;

  private ControllerManager controllerManager;
  private PcSelector pcSelector;
  private PopupManager popupManager;

  private Context context;

  /**
   * Held so onPause can cancel the "press back again" toast.
   */
  private Toast exitToast;
  private ContentObserver settingsObserver;

  /**
   * Collects the update check and back-press timer subscriptions so they can all be released
   * together in onDestroy.
   */
  private CompositeSubscription subscriptions;

  // Looks up a detected controller by its GUID
  private DeviceInfo findControllerByGuid(String guid) {
    // Scans in list order and returns the first device whose GUID equals the argument, or null
    // when none does; a null argument matches nothing, since String.equals(null) is false.
    DeviceInfo result = null;
    for (DeviceInfo device : controllers) {
      if (device.getGuid().equals(guid)) {
        result = device;
        break;
      }
    }
    return result;
  }

  public void refreshControllers(){
    // The previous list is emptied before the freshly detected list takes its place.
    if(this.controllers!= null){
      this.controllers.clear();
    }
    DeviceList deviceList = controllerManager.detectControllers();
    int controllersSize = deviceList.getPageCount();
    int controllerMode = deviceList.getPageIndex();
    controllers = deviceList.getDevices();
    // The four input flags are reset on every refresh so that a state left over from an earlier
    // detection never leaks into tryStartStreaming's toast choice.
    mouseOnly = false; keyboardOnly = false; keyboardMultiple = false; mouseMultiple = false;

    // With nothing detected the selection is dropped, so the next non-empty refresh picks again
    // from preferences or list order through updateSelectedController.
    if(controllers.isEmpty()){
      selectedController = null;
      controllerKeymapped = false;
      showView(bluetoothSettingLayout);
      makeInvisible(multipleControllersLayout);
      makeInvisible(controllerItemLayout);
      makeInvisible(controllerStatusLayout);
      makeInvisible(bluetoothSettingButton);

      streamRightImage.setImageResource(R.drawable.stream_r_empty);
    } else {

      // The "multiple" marker appears only when more than one device was detected, e.g. two
      // gamepads.
      if(controllers.size() > 1){
        showView(multipleControllersLayout);
      } else {
        makeInvisible(multipleControllersLayout);
      }
      makeInvisible(bluetoothSettingLayout);
      showView(controllerItemLayout);
      showView(controllerStatusLayout);

      showView(bluetoothSettingButton);

      // Must run before the switch: with a non-empty list it always leaves selectedController set,
      // which the switch dereferences.
      updateSelectedController();

      // Which branch applies depends on the selected controller's status. Mouse and keyboard go
      // through the keyboard/mouse path, where the page count and page index from
      // detectControllers() decide between mouse only, keyboard only, one mapped pair, or several
      // devices. A gamepad is a mappable controller whose mapped flag decides whether it counts as
      // keymapped.
      switch (selectedController.getStatus()) {
        case InputDevice.SOURCE_MOUSE:
        case InputDevice.SOURCE_KEYBOARD:
          if(controllersSize == 0) {
            controllerKeymapped = false;
            mouseOnly = true;
            controllerNameText.setText(R.string.mouse);
            updateControllerStatus(R.drawable.ic_key_mo_none_a, R.drawable.state_impossible, R.string.keyboard_not_found,
                    R.drawable.stream_r_incomplete);
          } else if(controllersSize == 1){
            // Example: one keyboard and one mouse detected gives page count 1 and page index 1,
            // the only keyboard/mouse case that counts as keymapped; page index 0 means a keyboard
            // alone, and any other index flags several mice.
            if(controllerMode == 0){
              controllerKeymapped = false;
              keyboardOnly = true;
              controllerNameText.setText(R.string.keyboard);
              updateControllerStatus(R.drawable.ic_key_mo_none_c, R.drawable.state_impossible, R.string.mouse_not_found,
                      R.drawable.stream_r_incomplete);
            } else if(controllerMode == 1){
              controllerKeymapped = true;
              controllerNameText.setText(R.string.keyboard_mouse);
              updateControllerStatus(R.drawable.ic_key_mo_a, R.drawable.state_complete, R.string.keymapped,
                      R.drawable.stream_r_ready);
            } else {
              controllerKeymapped = false;
              mouseMultiple = true;
              controllerNameText.setText(R.string.keyboard_mouse);
              updateControllerStatus(R.drawable.ic_key_mo_multiple_c, R.drawable.state_impossible, R.string.not_supported,
                      R.drawable.stream_r_incomplete);
            }
          } else {
            // With a page count of 2 or more nothing is keymapped; index 0 still reads as keyboard
            // only, index 1 as several keyboards, and any other index as several of both.
            controllerKeymapped = false;
            if (controllerMode == 0) {
              controllerNameText.setText(R.string.keyboard);
              keyboardOnly = true;
              updateControllerStatus(R.drawable.ic_key_mo_none_c, R.drawable.state_impossible, R.string.mouse_not_found,
                      R.drawable.stream_r_incomplete);
            } else if(controllerMode == 1){
              controllerNameText.setText(R.string.keyboard_mouse);
              keyboardMultiple = true;
              updateControllerStatus(R.drawable.ic_key_mo_multiple_a, R.drawable.state_impossible, R.string.not_supported,
                      R.drawable.stream_r_incomplete);
            } else {
              controllerNameText.setText(R.string.keyboard_mouse);
              keyboardMultiple = true;
              mouseMultiple = true;
              updateControllerStatus(R.drawable.ic_key_mo_multiple_e, R.drawable.state_impossible, R.string.not_supported,
                      R.drawable.stream_r_incomplete);
            }
          }
          break;
        case InputDevice.SOURCE_GAMEPAD:
          controllerNameText.setText(selectedController.getName());
          // A gamepad's mapped flag alone decides readiness; e.g. after event 7 marks it mapped,
          // the next refresh shows the ready image and sets controllerKeymapped.
          if (selectedController.isMapped()) {
            controllerKeymapped = true;
            updateControllerStatus(R.drawable.ic_controller, R.drawable.state_complete, R.string.keymapped,
                    R.drawable.stream_r_ready);
          } else {
            controllerKeymapped = false;
            updateControllerStatus(R.drawable.ic_controller_unmapped, R.drawable.state_impossible, R.string.unmapped,
                    R.drawable.stream_r_incomplete);
          }
          break;

        // An unknown status is never keymapped. Mapped only softens the icon from impossible to
        // incomplete.
        default:
          controllerKeymapped = false;
          controllerNameText.setText(selectedController.getName());
          if (selectedController.isMapped()) {
            updateControllerStatus(R.drawable.ic_undefined, R.drawable.state_incomplete, R.string.keymapped,
                    R.drawable.stream_r_incomplete);
          } else {
            updateControllerStatus(R.drawable.ic_undefined, R.drawable.state_impossible, R.string.unmapped,
                    R.drawable.stream_r_incomplete);
          }
          break;
      }
    }
    // Runs after both branches, so the bar is redrawn even when no controller is present.
    updateNrsBar();
  }

  /**
   * Keeps the controller card's image, status icon, status text and the right half of the stream
   * image in step, so each branch above sets all four together.
   */
  private void updateControllerStatus(int controllerImageId, int statusIconId, int statusStringId, int streamImageId) {
    controllerImage.setImageResource(controllerImageId);
    controllerStatusIcon.setImageResource(statusIconId);
    controllerStatusText.setText(getString(statusStringId));
    streamRightImage.setImageResource(streamImageId);
  }

  /**
   * Inflates the custom toast layout and shows a newly built short toast at the bottom each call,
   * and returns it.
   */
  private Toast showToast(String message) {
    View layout = getLayoutInflater().inflate(R.layout.tw_toast_frame_mtrl, (ViewGroup) findViewById(R.id.toast_layout_root));
    TextView textView = layout.findViewById(R.id.tv_toast);

    Toast toast = new Toast(MainActivity.this);
    textView.setText(message);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);

    toast.show();
    // The toast is returned so onBackPressed can keep it and onPause can cancel it.
    return toast;
  }

  /**
   * Must run after setContentView and before any update method, because every update reads these
   * fields; six views get this activity as their click listener.
   */
  private void initViews() {
    settingText = findViewById(R.id.text_setting);
    settingText.setOnClickListener(this);

    computerCard = findViewById(R.id.layout_computer_card);
    computerCard.setOnClickListener(this);

    addComputerButton = findViewById(R.id.btn_add_computer);
    addComputerButton.setOnClickListener(this);

    controllerCard = findViewById(R.id.layout_controller_card);
    controllerCard.setOnClickListener(this);

    bluetoothSettingButton = findViewById(R.id.btn_bluetooth_setting);
    bluetoothSettingButton.setOnClickListener(this);

    startLayout = findViewById(R.id.layout_start);
    startStatusIcon = findViewById(R.id.img_start_status);
    startStatusText = findViewById(R.id.text_start_status);
    streamLeftImage = findViewById(R.id.img_stream_left);
    streamRightImage = findViewById(R.id.img_stream_right);
    startLayout.setOnClickListener(this);

    computerImage = findViewById(R.id.img_computer);
    computerNameText = findViewById(R.id.text_computer_name);
    computerStatusIcon = findViewById(R.id.img_computer_status);
    computerStatusText = findViewById(R.id.text_computer_status);
    multipleComputersLayout = findViewById(R.id.layout_multiple_computers);
    computerItemLayout = findViewById(R.id.layout_item);
    addLayout = findViewById(R.id.layout_add);
    computerStatusLayout = findViewById(R.id.layout_stt_pc);

    multipleControllersLayout = findViewById(R.id.layout_multiple_controllers);
    controllerItemLayout = findViewById(R.id.layout_controller_item);
    bluetoothSettingLayout = findViewById(R.id.layout_bluetooth_setting);
    controllerStatusLayout = findViewById(R.id.layout_stt_controller);
    controllerStatusIcon = findViewById(R.id.img_controller_status);
    controllerStatusText = findViewById(R.id.text_controller_status);
    controllerNameText = findViewById(R.id.text_controller_name);
    controllerImage = findViewById(R.id.img_controller);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Layout depends on the default display's pixel width: e.g. 2560 selects activity_main, while
    // 1920 or less selects activity_main_2.
    Display disp = getWindowManager().getDefaultDisplay();
    if (disp.getWidth() > 1920) {
      setContentView(R.layout.activity_main);
    } else {
      setContentView(R.layout.activity_main_2);
    }

    context = this;
    selectedController = null;  // will look up from preferences

    popupManager = PopupManager.getInstance();
    pcSelector = new PcSelector(context);
    controllerManager = new ControllerManager(context);

    // Created before checkForUpdate, which adds its subscription to it.
    subscriptions = new CompositeSubscription();

    // Views are bound before EventBus registration because the main-thread event handlers update
    // them.
    initViews();

    EventBus.getDefault().register(this);

    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

    // Registered for the whole activity lifetime rather than only while resumed, which is why the
    // receiver checks which activity is currently in front.
    registerReceiver(connectionReceiver, filter);

    // Also check whether Bluetooth is already off
    if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
      // The popup appears only when no controller is detected at all, the same test the receiver
      // applies when Bluetooth turns off.
      if (controllerManager.detectControllers().isEmpty()) {
        popupManager.showBluetoothOff(MainActivity.this);
      }
    }

    if(!this.isWifiConnected()){
      popupManager.showWifiDisconnect(this);
    }

    checkForUpdate();
  }

  private void checkForUpdate() {
    // The version lookup runs on a new thread and its result is handled on the main thread, where
    // popups can be shown.
    Subscription updateSubscription = Observable.fromCallable(new Callable<Bundle>() {
      @Override
      public Bundle call() throws Exception {
        return fetchVersionInfo();
      }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
      @Override
      public void call(Bundle resultBundle) {
        // fetchVersionInfo returns null on failure; the first getString then throws, the catch
        // logs it, and no popup is shown.
        try {
          Logger.logTagged("Update_app", resultBundle.getString("versionName"));
          final String resultMsg = resultBundle.getString("resultMsg");
          // "Update Available" opens the update popup with false as its last argument and "Update
          // Now" with true; any other message shows nothing.
          if ("Update Available".equals(resultMsg)) {
            popupManager.showUpdateApp(MainActivity.this, resultBundle.getString("versionName"), false);
          }
          if ("Update Now".equals(resultMsg)) {
            popupManager.showUpdateApp(MainActivity.this, resultBundle.getString("versionName"), true);
          }
        } catch (Exception e) {
          Logger.logException(e);
        }
      }
    });
    // Added so onDestroy's clear unsubscribes it and the callback cannot reach the activity after
    // it is destroyed.
    this.subscriptions.add(updateSubscription);
  }


  /**
   * Any exception from the update lookup is logged and turned into a null result.
   */
  private Bundle fetchVersionInfo() {
    try {
      return SteamApplication.getInstance().getUpdateInfo(getApplicationContext(), getPackageName());
    } catch (Exception exception) {
      Logger.logException(exception);
    }
    return null;
  }

  /**
   * Folds controllerKeymapped, streamReady and the selected PC's status into one of five states.
   * Example: keymapped, not stream-ready, PC status 1 gives state 4, the wake-on-LAN prompt; the
   * same PC with an unkeymapped controller also gives 4, since both branches test the PC the same
   * way.
   */
  private void updateStartButton() {
    PairedPc pc = pcSelector.getSelectedPc();
    int streamState;
    if (controllerKeymapped) {
      if (streamReady) {
        streamState = 0; // all Ready
      } else if (pc == null || pc.getPcStatus() != 1) {
        streamState = 1; //need PC Setting
      } else { streamState = 4; } //Need Wake On Lan
    } else {
      if (streamReady) {
        streamState = 2; // need Controller
      } else if (pc == null || pc.getPcStatus() != 1) {
        streamState = 3; //initial state
      } else { streamState = 4; } //Need Wake On Lan
    }

    // The "not met" background is set first, so only state 0 replaces it and no earlier "all set"
    // background is left behind.
    startLayout.setBackground(getDrawable(R.drawable.start_bg_not_met));

    if (streamState == 0) {
      startLayout.setBackground(getDrawable(R.drawable.start_bg_all_set));
      startStatusText.setText(context.getString(R.string.ready_stream));
      startStatusIcon.setImageResource(R.drawable.ic_ready);

    } else if (streamState == 1) {
      startStatusText.setText(context.getString(R.string.check_pc_request));
      startStatusIcon.setImageResource(R.drawable.ic_warning);

    } else if (streamState == 2) {
      startStatusText.setText(context.getString(R.string.check_controller_request));
      startStatusIcon.setImageResource(R.drawable.ic_warning);

    } else if (streamState == 3) {
      startStatusText.setText(context.getString(R.string.check_controller_pc));
      startStatusIcon.setImageResource(R.drawable.ic_warning);
    } else {
      startStatusText.setText(getString(R.string.wol_request));
      startStatusIcon.setImageResource(R.drawable.ic_wol_to_power);
    }
  }

  /**
   * Besides redrawing the card, this sets streamReady, so it has to run before updateStartButton.
   */
  private void updateComputerCard() {
    PairedPc pc = pcSelector.getSelectedPc();
    if (pc == null) {
      // With no PC selected the card becomes an "add PC" prompt and streaming is marked not ready.
      streamReady = false;
      streamLeftImage.setImageResource(R.drawable.stream_l_empty);
      computerImage.setImageResource(R.drawable.ic_add_com);
      computerNameText.setText(getString(R.string.add_pc).toUpperCase());
      showView(addLayout);
      makeInvisible(computerItemLayout);
      makeInvisible(multipleComputersLayout);
      makeInvisible(computerStatusLayout);
      makeInvisible(addComputerButton);
    } else {
      // The "multiple" marker reflects the number of paired PCs, e.g. two saved PCs show it even
      // though only one is selected.
      if (pcSelector.getPcList().size() > 1) {
        showView(multipleComputersLayout);
      } else {
        makeInvisible(multipleComputersLayout);
      }
      showView(computerItemLayout);
      makeInvisible(addLayout);
      showView(addComputerButton);
      showView(computerStatusLayout);
      computerImage.setImageResource(SteamUtil.getStatusIconRes(pc.getPcStatus(), false));
      computerNameText.setText(pc.getName());
      computerStatusIcon.setImageResource(SteamUtil.getStateIconRes(pc.getPcStatus()));
      computerStatusText.setText(SteamUtil.getStatusText(context, pc.getPcStatus()));
      computerStatusText.setTextColor(SteamUtil.getStatusColor(pc.getPcStatus(), false));
      streamLeftImage.setImageResource(SteamUtil.getLargeStateIconRes(pc.getPcStatus()));
      streamReady = PcSelector.isStreamReadyState(pc.getPcStatus());
    }
  }

  /**
   * Precondition: controllers is non-empty, since both paths may fall back to controllers.get(0);
   * refreshControllers calls it only in that case.
   */
  private void updateSelectedController() {
    if (selectedController == null) {
      // Default to list order unless appear in preferences
      String lastGuid;
      DeviceInfo controller;
      lastGuid = PreferenceHelper.getString(context, "last_controller_guid");
      // A stored GUID that is absent from the current list, or no stored GUID at all, falls back
      // to the first detected device, and that choice is then saved.
      controller = findControllerByGuid(lastGuid);
      if (controller == null) {
        selectedController = controllers.get(0);
      } else {
        selectedController = controller;
      }
      // Save the selected controller in preferences
      PreferenceHelper.putString(context, "last_controller_guid", selectedController.getGuid());
    } else {

      DeviceInfo controller;

      // An existing selection is checked against the fresh list by GUID; if found, the old object
      // is kept and only the device id is copied from the new entry.
      controller = findControllerByGuid(selectedController.getGuid());

      if (controller == null) {
        selectedController = controllers.get(0);
        PreferenceHelper.putString(context, "last_controller_guid", selectedController.getGuid());
      } else {
        selectedController.setDeviceId(controller.getDeviceId());
      }
    }
  }

  @Override
  public boolean showActionBar() {
    return false;
  }

  public boolean isStreamReady() {
    return streamReady;
  }

  /**
   * Returns true only when the Wi-Fi service exists, Wi-Fi is enabled, connection info is
   * available and its network id is not -1, which WifiInfo uses when no network is connected.
   */
  public boolean isWifiConnected() {

    WifiManager wifiManager = (WifiManager) this.getApplicationContext().
            getSystemService(Context.WIFI_SERVICE);

    if (wifiManager == null) {
      return false;
    }

    if (wifiManager.isWifiEnabled()) {
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();

      if (connectionInfo == null) {
        return false;
      }

      if (connectionInfo.getNetworkId() == -1) {
        return false;
      }
    } else {
      return false;
    }

    return true;
  }

  /**
   * With no controllers this opens the Bluetooth settings. Otherwise a mappable controller,
   * meaning a gamepad whose name is not "SteamController", gets the mapping popups. All others
   * get the type or list popups, chosen by whether one or several devices are present.
   */
  public void showControllerOptions() {
    if (controllers.isEmpty()) {
      SteamUtil.openBluetoothSettings(getBaseContext());
    } else if (controllers.size() == 1) {
      // A non-empty list means refreshControllers has already set selectedController, so it is
      // dereferenced without a null check.
      if (!selectedController.getName().equals("SteamController") && selectedController.getStatus() == InputDevice.SOURCE_GAMEPAD) {
        popupManager.showMappingType(this, selectedController);
      } else {
        popupManager.showSelectType(this, selectedController);
      }
    } else {
      if (!selectedController.getName().equals("SteamController") && selectedController.getStatus() == InputDevice.SOURCE_GAMEPAD) {
        popupManager.showBluetoothController(this, selectedController);
      } else {
        popupManager.showPairedList(this, selectedController);
      }
    }
  }

  /**
   * Works in two stages: first a toast or popup explains what is missing, then, independently and
   * whenever Wi-Fi is connected, the selected PC's status decides the action. Example: Wi-Fi
   * connected, a keyboard only and PC status 1 show both the keyboard_only toast and the
   * wake-on-LAN dialog.
   */
  public void tryStartStreaming() {

    PairedPc selectedPc = pcSelector.getSelectedPc();
    if(!this.isWifiConnected()){
      showToast(context.getString(R.string.no_wifi));
    } else {
      if (selectedPc == null) {
        popupManager.showNeedAddPc(this);

      } else if (controllers.size() == 0) {
        showToast(context.getString(R.string.no_conroller));

      } else if (controllers.size() > 0) {
        if (mouseOnly) {
          showToast(context.getString(R.string.mouse_only));
        } else if (keyboardOnly) {
          showToast(context.getString(R.string.keyboard_only));
        } else if (keyboardMultiple && mouseMultiple) {
          showToast(context.getString(R.string.keyboard_mouse_multi));
        } else if (keyboardMultiple) {
          showToast(context.getString(R.string.keyboard_multi));
        } else if (mouseMultiple) {
          showToast(context.getString(R.string.mouse_multi));
        }
      }

      // This block is not in an else, so it runs even after a warning toast above; the streaming
      // branch still needs controllerKeymapped, which none of the warned keyboard/mouse cases
      // have.
      if (pcSelector.getPcList().size() > 0) {
        PairedPc pc = pcSelector.getSelectedPc();
        if (pc != null) {
          int status = pc.getPcStatus();
          if (status == 1) {
            //show wol dialog
            popupManager.showWolDialog(this, pc);
          } else if (status == 4) {
            //Show Locked Screen Dialog;
            popupManager.showLockedScreen(this);
          } else if (streamReady && selectedController != null && controllerKeymapped) {
            //start streaming
            CoreNativeService.sStartStreaming(pc.getPcClientId(), "");
          } else if (streamReady && selectedController != null && selectedController.getStatus() == InputDevice.SOURCE_GAMEPAD && !selectedController.isMapped()) {
            //must map
            popupManager.showNeedMapping(this, selectedController);
          } else if (streamReady && selectedController != null && selectedController.getStatus() == -1) {
            //must set up controller
            popupManager.showSelectType(this, selectedController);
          }
        }
      }

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // On RESULT_OK with a streaming_pin extra and a selected PC, streaming is started with that
    // PIN; a cancel stops the native stream and resets pinEntered so the next PIN screen starts
    // fresh.
    if (requestCode == REQUEST_PIN_ENTER) {
      if (resultCode == RESULT_OK && data.getExtras() != null) {
        String pinCode = data.getExtras().getString("streaming_pin");
        PairedPc pc = pcSelector.getSelectedPc();
        if (pinCode != null && pc != null) {
          pinEntered = true;
          CoreNativeService.sStartStreaming(pc.getPcClientId(), pinCode);
        }
      }
      if (resultCode == RESULT_CANCELED) {
        pinEntered = false;
        CoreNativeService.stopStreaming();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Two presses within two seconds exit: e.g. a press at 0s arms exitPending and shows the
    // toast, a press at 1s terminates the native client and finishes, while a press at 3s only
    // re-arms.
    if (exitPending) {
      CoreNativeService.terminateClient();
      super.onBackPressed();
    } else {
      exitPending = true;
      exitToast = showToast(getString(R.string.exit_toast));

      // Observable.timer emits on its own scheduler, so observeOn moves the reset onto the main
      // thread, the same thread that reads exitPending in onBackPressed.
      Subscription exitTimer = Observable.timer(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
        @Override
        public void call(Long tick) {
          exitPending = false;
        }
      });
      this.subscriptions.add(exitTimer);
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.text_setting:
        intent = new Intent(this, SetUpActivity.class);
        startActivity(intent);
        break;
      case R.id.layout_computer_card:
        // With no saved PCs the card opens scanning directly; with one or more it opens the
        // selection screen, where the add button leads to scanning.
        if (pcSelector.getPcList().size() == 0) {
          intent = new Intent(this, ScanningActivity.class);
        } else {
          intent = new Intent(this, ComputerSelectActivity.class);
        }
        startActivity(intent);
        break;

      case R.id.btn_add_computer:
        intent = new Intent(this, ScanningActivity.class);
        startActivity(intent);
        break;

      case R.id.layout_controller_card:
        showControllerOptions();
        break;
      case R.id.layout_start:
        tryStartStreaming();
        break;
      case R.id.btn_bluetooth_setting:
        SteamUtil.openBluetoothSettings(getApplicationContext());
        break;

      default:
        break;
    }
  }

  /**
   * Built when the activity is created and active until onDestroy, it may act on whatever activity
   * is in front, not only this one.
   */
  private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();

      // Popups and bar updates below go to the current activity, so a change seen while another
      // screen is in front is shown there.
      Activity currentActivity = SteamApplication.getInstance().getCurrentActivity();

      // Nothing is done while the SteamLink activity is in front
      if (currentActivity instanceof SteamLink) {
        return;
      }
      // Any current activity other than SteamLink is cast to BaseActivity; a null current activity
      // passes the cast and is rejected only in the device branch.
      final BaseActivity baseActivity = (BaseActivity) currentActivity;

      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // Bluetooth turning off shows the popup only when no controller is detected and the
        // current screen is resumed; turning on dismisses it only if it exists and is added.
        if (state == BluetoothAdapter.STATE_OFF && controllerManager.detectControllers().isEmpty()) {
          if (baseActivity.isScreenResumed()) {
            popupManager.showBluetoothOff(baseActivity);
          }
        } else if (state == BluetoothAdapter.STATE_ON) {
          if (baseActivity.isScreenResumed()) {
            if (popupManager.bluetoothOffDialog != null) {
              if (popupManager.bluetoothOffDialog.isAdded()) {
                popupManager.bluetoothOffDialog.dismiss();
              }
            }
          }
        }
      } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
        // The default -1 matches neither branch, as do the enabling and disabling states, so only
        // fully disabled and fully enabled states act.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        if (state == WifiManager.WIFI_STATE_DISABLED) {
          if (baseActivity.isScreenResumed()) {
            popupManager.showWifiDisconnect(baseActivity);
          }
        } else if (state == WifiManager.WIFI_STATE_ENABLED) {
          if (baseActivity.isScreenResumed()) {
            if (popupManager.wifiDisconnectDialog != null) {
              if (popupManager.wifiDisconnectDialog.isAdded()) {
                popupManager.wifiDisconnectDialog.dismiss();
              }
            }
          }
        }
      } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) ||
              BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) ||
              UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) ||
              UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {

        // don't do this when SteamLink is running or the KeyMapping is being changed
        if (currentActivity instanceof SteamLink) {
          return;
        }

        if (currentActivity instanceof KeyMappingActivity) {
          return;
        }

        if (baseActivity == null)
          return;

        // Each device event starts its own one-second timer, so several quick events each trigger
        // a refresh about a second later; onTick does nothing.
        CountDownTimer newTimer = new CountDownTimer(1000, 1000) {

          @Override
          public void onTick(long millisUntilFinished) {
          }

          @Override
          public void onFinish() {
            // The refresh order matters: controllers first, so updateStartButton sees the new
            // controllerKeymapped, then the current activity's bar, then a type 2 StatusEvent for
            // other subscribers, which onMessageEvents here ignores.
            refreshControllers();
            updateStartButton();
            baseActivity.updateNrsBar();
            EventBus.getDefault().post(new StatusEvent(2));
            if (!ControllerManager.isBluetoothEnabled()) {
              // Only show the dialog when no controller is detected
              if (controllerManager.detectControllers().isEmpty()) {
                if (baseActivity.isScreenResumed()) {
                  popupManager.showBluetoothOff(baseActivity);
                }
              }
            }
          }
        };
        newTimer.start();
      }
    }
  };

  /**
   * The event bus, Rx subscriptions and receiver are all released here, matching their
   * registration in onCreate, and the settings observer from onResume.
   */
  @Override
  protected void onDestroy() {
    Logger.logTrace();
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    this.subscriptions.clear();
    unregisterReceiver(connectionReceiver);
    if (settingsObserver != null) {
      getContentResolver().unregisterContentObserver(settingsObserver);
    }
  }

  /**
   * Event types handled here: 3 is a PC status change, 5 is a PIN request, 6 is a controller
   * status payload, 7 marks the named controller mapped, 9 replaces and persists the selection,
   * and 10 redraws the computer card.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvents(StatusEvent event) {
    if (event.getType() == 3) {
      PairedPc selectedPc = pcSelector.getSelectedPc();
      // Nothing is redrawn when no PC is selected.
      if (selectedPc != null) {
        streamReady = PcSelector.isStreamReadyState(selectedPc.getPcStatus());
        updateComputerCard();
        updateStartButton();
      }
    } else if (event.getType() == 5) {
      // The PIN screen opens only while this activity has window focus, so a PIN request arriving
      // while another screen or dialog is on top is dropped.
      if (this.hasWindowFocus()) {
        Intent intent = new Intent(this, PinCodeActivity.class);
        intent.putExtra("is_pin_entered", pinEntered);
        startActivityForResult(intent, REQUEST_PIN_ENTER);
      }
    } else if(event.getType() == 6){
      // The status is set before the refresh, and because updateSelectedController keeps the same
      // object when its GUID is still present, the switch in refreshControllers reads this new
      // status.
      this.selectedController.setStatus((int) event.getPayload());
      refreshControllers();
      updateStartButton();
    } else if(event.getType() == 7){
        if(this.selectedController !=null){
          // Only the flag changes here; the card shows the mapped state on the next refresh.
          if(this.selectedController.getGuid().equals(event.getPayload())){
           this.selectedController.setMapped(true);
          }
        }
    } else if(event.getType() == 9){
      // The payload object becomes the selection and its GUID is persisted, so the next cold start
      // picks it first; the controller card itself is not redrawn here.
      this.selectedController = (DeviceInfo) event.getPayload();
      PreferenceHelper.putString(this.context, "last_controller_guid", selectedController.getGuid());
      updateNrsBar();
    } else if(event.getType() == 10){
      updateComputerCard();
    }
  }

  @Override
  protected void onPause() {
    Logger.logTrace();
    super.onPause();
    // Cancels the exit toast so it is not left showing after this screen leaves the foreground.
    if (exitToast != null) {
      exitToast.cancel();
    }
  }

  @Override
  protected void onResume() {
    Logger.logTrace();
    super.onResume();
    // Order matters: the computer card sets streamReady and the controller refresh sets
    // controllerKeymapped before the start button reads both.
    updateComputerCard();
    refreshControllers();
    updateStartButton();

    // A system settings observer is registered on every resume, in place of the one from the last
    // resume, and released in onDestroy. When one of the listed settings changes, the activity
    // finishes and relaunches itself with its own intent.
    if (settingsObserver != null) {
      getContentResolver().unregisterContentObserver(settingsObserver);
    }
    getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,
            true, settingsObserver = new ContentObserver(null) {
              @Override
              public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // The setting name is the last path segment of the changed URI, e.g. a path of
                // /system/aod_mode yields "aod_mode".
                final String path = uri.getPath();
                String settingName = path.substring(
                        path.lastIndexOf("/") + 1, path.length());
                // The first name is matched ignoring case, the other two exactly; changes to any
                // other system setting are ignored.
                if (settingName
                        .equalsIgnoreCase("aod_previous_psm_mode")
                        || settingName.equals("aod_mode")
                        || settingName.equals("homescreenPreview_capturetime_land")) {
                  String currentPowerState = Settings.System
                          .getString(getContentResolver(), settingName);
                  Logger.logWarningTagged("Hello",
                          "Power mode on " + currentPowerState.equals("1"));
                  // Finishing and then starting the activity's own intent rebuilds the screen from
                  // onCreate with fresh layout and state.
                  MainActivity.this.finish();
                  startActivity(MainActivity.this.getIntent());
                }
              }
            });
  }

  @Override
  protected void onStart() {
    Logger.logTrace();
    super.onStart();
  }

  @Override
  protected void onStop() {
    Logger.logTrace();
    super.onStop();
  }
}
