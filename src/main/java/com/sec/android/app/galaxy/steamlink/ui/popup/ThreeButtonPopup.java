/*
 * Shows a bottom sheet with a title and three buttons whose effect on one gamepad depends on a
 * numeric mode. The caller creates it and calls setData, and for modes 1 and 2 also setGamepad,
 * before the view is created. onCreateView fills the bound views from those fields, and each click
 * goes through actionButton, which branches on mode and button id and then dismisses. In mode 1
 * the stored controller is replaced by one of the chosen type and an update event is posted on the
 * default EventBus. In mode 2 a click opens key mapping, controller selection or a type popup
 * through PopupManager.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.ControllerSelectActivity;
import com.sec.android.app.galaxy.steamlink.ui.KeyMappingActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class ThreeButtonPopup extends BottomSheetPopup {

    /**
     * Shared PopupManager, obtained in onCreate; mode 2 uses it to open follow-up popups.
     */
    private PopupManager popupActions;
    /**
     * -1 means setData has not been called, and onCreateView then dismisses. Only 1 and 2 have
     * behavior in actionButton; any other value just dismisses on click.
     */
    private int mode = -1;
    /**
     * Device the buttons act on. Modes 1 and 2 dereference it, so it must be set before the user
     * can click.
     */
    private DeviceInfo gamepad;
    private String titleText;
    private String button1Text;
    private String button2Text;
    private String button3Text;

    @BindView(R.id.three_button_popup_title)
    TextView titleDialog;

    @BindView(R.id.three_button_popup_btn1)
    Button btn1;

    @BindView(R.id.three_button_popup_btn2)
    Button btn2;

    @BindView(R.id.three_button_popup_btn3)
    Button btn3;

    public ThreeButtonPopup() {
        Logger.logTrace();
    }

    /**
     * Only the superclass state is saved. The texts, mode and gamepad live in plain fields, so an
     * instance recreated through the no-arg constructor starts with mode -1 and null texts and is
     * dismissed in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupActions = PopupManager.getInstance();
    }

    /**
     * Posts a StatusEvent with code 6 and the given status on the default EventBus, for whichever
     * subscribers handle it.
     */
    private void postUpdateControllers(int status) {
        Logger.logInfo("requestUpdateControllers");
        EventBus.getDefault().post(new StatusEvent(6, status));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_three_button, container, false);

        // bindings is inherited from BottomSheetPopup. Binding has to come before the setText
        // calls below, which use the injected views.
        bindings = ButterKnife.bind(this, view);

        // Any null text or an unset mode requests dismissal. TextView.setText accepts null, so the
        // lines below still run.
        if (titleText == null || button1Text == null || button2Text == null || button3Text == null || mode == -1) dismiss();

        titleDialog.setText(titleText);

        btn1.setText(button1Text);
        btn2.setText(button2Text);
        btn3.setText(button3Text);

        return view;
    }

    public void setGamepad(DeviceInfo gamepad) {
        this.gamepad = gamepad;
    }

    /**
     * Must be called before the view is created; nothing here refreshes views that are already
     * shown.
     */
    public void setData(String title, String button1, String button2, String button3, int mode) {
        this.titleText = title;
        this.button1Text = button1;
        this.button2Text = button2;
        this.button3Text = button3;
        this.mode = mode;
    }

    @OnClick({R.id.three_button_popup_btn1, R.id.three_button_popup_btn2, R.id.three_button_popup_btn3})
    public void actionButton(Button button) {
        // title here is a field of BottomSheetPopup, not one declared in this class.
        Logger.logInfo(title);
        // The cast runs on every click, before the mode check, so in any mode the host activity
        // must be a MainActivity or a ClassCastException is thrown.
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mode == 2) {
            if (button.getId() == R.id.three_button_popup_btn1) {
                // A mapped gamepad is remapped through a popup; an unmapped one opens
                // KeyMappingActivity with its name and device id as extras.
                if (gamepad.isMapped()) {
                    popupActions.showRemapping(mainActivity, gamepad);
                } else {
                    Intent keyRemapping = new Intent(getContext(), KeyMappingActivity.class);
                    keyRemapping.putExtra("gamepad_name", gamepad.getName());
                    keyRemapping.putExtra("gamepad_id", gamepad.getDeviceId());
                    startActivity(keyRemapping);
                }
            } else if (button.getId() == R.id.three_button_popup_btn2) {
                Intent controllerList = new Intent(getContext(), ControllerSelectActivity.class);
                startActivity(controllerList);
            } else popupActions.showSelectType(mainActivity, gamepad);

        } else if (mode == 1) {
            // Replace the stored controller with one of the chosen type
            ControllerManager controllerManager = new ControllerManager(getContext());
            // The old entry is removed by guid before the new one is added, so only one controller
            // stays stored under that guid.
            controllerManager.removeController(gamepad.getGuid());
            DeviceInfo chosen;
            if (button.getId() == R.id.three_button_popup_btn1) {
                // The three buttons map to the gamepad, keyboard and mouse sources in the order
                // btn1, btn2, btn3.
                chosen = new DeviceInfo(gamepad.getGuid(), InputDevice.SOURCE_GAMEPAD);
            } else if (button.getId() == R.id.three_button_popup_btn2) {
                chosen = new DeviceInfo(gamepad.getGuid(), InputDevice.SOURCE_KEYBOARD);
            } else chosen = new DeviceInfo(gamepad.getGuid(), InputDevice.SOURCE_MOUSE);

            controllerManager.addController(chosen);
            // The event carries the status of the newly built DeviceInfo, not that of the removed
            // entry.
            postUpdateControllers(chosen.getStatus());
        }
        // Reached from every branch, including unhandled modes, so each click closes the popup.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logWarning("destroy dialog");
    }
}
