/*
 * Shows a bottom sheet with a title, an optional subtitle and two buttons whose action is chosen
 * by a numeric mode. The modes cover gamepad remapping, a PC popup, PC removal, opening the
 * scanning screen, stopping a stream and opening a URL. Before the view exists, the caller sets
 * texts and mode through setData, and for some modes a gamepad, a PC or finishOnClose.
 * onCreateView fills the bound views and puts a touch listener on both buttons so that the click
 * fires on touch release. Clicks reach actionButton through the binding, which branches on mode
 * and button id and always dismisses.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.ui.ControllerSelectActivity;
import com.sec.android.app.galaxy.steamlink.ui.KeyMappingActivity;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.ScanningActivity;
import com.sec.android.app.galaxy.steamlink.util.ButtonNames;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.valvesoftware.steamlink.SteamLink;

public class TwoButtonPopup extends BottomSheetPopup {

    private PopupManager popupActions;
    /**
     * One stateless instance is shared by both buttons.
     */
    private ClickOnTouchListener touchListener;
    private int mode = -1;
    private DeviceInfo gamepad;
    private PairedPc pc;
    private String titleText;
    private String subtitleText;
    private String button1Text, button2Text;
    /**
     * Read only in mode 12, where true makes the first button also finish the host activity.
     */
    private boolean finishOnClose = false;

    // Performs the click when the touch is released
    private final static class ClickOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consuming ACTION_UP and calling performClick fires the click listener from touch
            // release, when the finger is still over the button; the button sees the release as a
            // cancel, which clears its pressed state. Other events return false so normal touch
            // handling goes on.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                v.onTouchEvent(cancel);
                cancel.recycle();
                // Clicks only if the release lies inside the view. For a 200x80 button, a release
                // at (150, 40) clicks, while (210, 40) or (150, -5) does not, so dragging off the
                // button cancels the click.
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight()) {
                    v.performClick();
                }
                // Consuming ACTION_UP keeps the button's own release handling from firing a second
                // click, so each tap gives at most one actionButton call.
                return true;
            } else return false;
        }
    }

    @BindView(R.id.two_button_popup_title)
    TextView title;

    @BindView(R.id.two_button_popup_subtitle)
    TextView subTitle;

    @BindView(R.id.two_button_popup_btn1)
    Button btn1;

    @BindView(R.id.two_button_popup_btn2)
    Button btn2;

    public TwoButtonPopup() {
        Logger.logTrace();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupActions = PopupManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_two_button, container, false);

        bindings = ButterKnife.bind(this, view);

        // A missing title, missing button text or unset mode requests dismissal; the subtitle is
        // optional and is not checked.
        if (titleText == null || button1Text == null || button2Text == null || mode == -1) dismiss();

        title.setText(titleText);

        subTitle.setText(subtitleText);

        btn1.setText(button1Text);
        btn2.setText(button2Text);

        // Only switches the subtitle to visible; with a null subtitle it keeps whatever visibility
        // the layout gives it.
        if (subtitleText != null) {
            subTitle.setVisibility(View.VISIBLE);
        }

        // The binding has already put its click listener on both buttons by this point, and
        // performClick in the touch listener invokes that listener.
        touchListener = new ClickOnTouchListener();

        btn1.setOnTouchListener(touchListener);
        btn2.setOnTouchListener(touchListener);

        return view;
    }

    public void setGamepad(DeviceInfo gamepad) {
        this.gamepad = gamepad;
    }

    public void setPc(PairedPc pc) {
        this.pc = pc;
    }

    /**
     * Sets data for two button dialog with title and subtitle
     */
    public void setData(String title, String subtitle, String button1, String button2, int mode) {
        this.titleText = title;
        this.subtitleText = subtitle;
        this.button1Text = button1;
        this.button2Text = button2;
        this.mode = mode;
    }

    /**
     * Only title no subtitle
     */
    public void setData(String title, String button1, String button2, int mode) {
        this.titleText = title;
        this.button1Text = button1;
        this.button2Text = button2;
        this.mode = mode;
    }

    @OnClick({R.id.two_button_popup_btn1, R.id.two_button_popup_btn2})
    public void actionButton(Button button) {
        // super.title is the superclass field, not the TextView title bound in this class.
        Logger.logInfo(super.title);

        // Modes 0, 3, 4 and 8 dereference gamepad; mode 5 uses pc; both must be set before
        // a click.
        if (mode == 0) {
            if (button.getId() == R.id.two_button_popup_btn1) {
                if (gamepad.isMapped()) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    popupActions.showRemapping(mainActivity, gamepad);
                } else {
                    Intent keyRemapping = new Intent(getContext(), KeyMappingActivity.class);
                    keyRemapping.putExtra("gamepad_name", gamepad.getName());
                    keyRemapping.putExtra("gamepad_id", gamepad.getDeviceId());
                    startActivity(keyRemapping);
                }
            } else {
                MainActivity mainActivity = (MainActivity) getActivity();
                popupActions.showSelectType(mainActivity, gamepad);
            }

        } else if (mode == 3) {
            // Modes 3 and 4 behave the same: the second button opens key mapping for the gamepad,
            // and the first button only dismisses.
            if (button.getId() != R.id.two_button_popup_btn1) {
                Intent keyRemapping = new Intent(getContext(), KeyMappingActivity.class);
                keyRemapping.putExtra("gamepad_name", gamepad.getName());
                keyRemapping.putExtra("gamepad_id", gamepad.getDeviceId());
                startActivity(keyRemapping);
            }
        } else if (mode == 4) {
            if (button.getId() != R.id.two_button_popup_btn1) {
                Intent keyRemapping = new Intent(getContext(), KeyMappingActivity.class);
                keyRemapping.putExtra("gamepad_name", gamepad.getName());
                keyRemapping.putExtra("gamepad_id", gamepad.getDeviceId());
                startActivity(keyRemapping);
            }
        } else if (mode == 5) {
            // Only the first button opens the PC popup for pc; the second button just dismisses.
            if (button.getId() == R.id.two_button_popup_btn1) {
                MainActivity mainActivity = (MainActivity) getActivity();
                popupActions.showWolDialog(mainActivity, pc);
            }
        } else if (mode == 7) {
            if (button.getId() != R.id.two_button_popup_btn1) {
                // Mode 7 expects a ScanningActivity host. The null check covers a popup no longer
                // attached to its activity, and the PC removed is whichever one that activity
                // reports as selected.
                ScanningActivity scanningActivity = (ScanningActivity) getActivity();
                if (scanningActivity != null) {
                    scanningActivity.removePc(scanningActivity.getSelectedPc());
                }
            }
        } else if (mode == 8) {
            if (button.getId() == R.id.two_button_popup_btn1) {
                MainActivity mainActivity = (MainActivity) getActivity();
                popupActions.showSelectType(mainActivity, gamepad);
            } else {
                Intent controllerList = new Intent(getContext(), ControllerSelectActivity.class);
                startActivity(controllerList);
            }
        } else if (mode == 10) {
            if (button.getId() == R.id.two_button_popup_btn1) {
                // Opens ScanningActivity without extras.
                Intent manualAdd = new Intent(getContext(), ScanningActivity.class);
                startActivity(manualAdd);
            }
        } else if (mode == 11) {
            if (button.getId() != R.id.two_button_popup_btn1) {
                // Streaming is stopped first, and the relaunch is skipped if the popup has no
                // context.
                CoreNativeService.stopStreaming();
                if (getContext() != null)
                    SteamLink.relaunchShell(getContext().getPackageName());
            }
        } else if (mode == 12) {
            if (button.getId() == R.id.two_button_popup_btn1) {
                // The host activity is closed only if setFinishOnClose(true) was called and an
                // activity is attached.
                if(finishOnClose && getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                // Opens ButtonNames.url with ACTION_VIEW and leaves the choice of the handling app
                // to the system.
                Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse(ButtonNames.url));
                startActivity(storePage);
            }
        }

        // Every mode ends here, including ones with no branch above, so each click closes the
        // popup.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logWarning("destroy dialog");
    }
    public void setFinishOnClose(boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
    }
}
