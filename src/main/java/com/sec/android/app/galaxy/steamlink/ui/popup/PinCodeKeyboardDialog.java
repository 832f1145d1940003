/*
 * Collects a PIN from an on-screen keypad in a bottom-sheet popup. Every digit key, the done key
 * and the delete image route to onClick, which edits the pinInput string. Once done marks the PIN
 * complete, the next key press starts again from an empty PIN.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.PinCodeActivity;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import java.lang.ref.WeakReference;

public class PinCodeKeyboardDialog extends BottomSheetPopup {

    /**
     * Starts empty and is changed only in onClick; it is not saved across recreation.
     */
    private String pinInput = "";
    private WeakReference<PinCodeActivity> activityRef;
    /**
     * Set by the done key and checked and cleared at the top of the next onClick.
     */
    private boolean pinCompleted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_pin_code, container, false);
        this.bindings = ButterKnife.bind(this, v);
        return v;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.btn_one_keyboard, R.id.btn_two_keyboard, R.id.btn_three_keyboard, R.id.btn_four_keyboard, R.id.btn_five_keyboard, R.id.btn_six_keyboard, R.id.btn_seven_keyboard, R.id.btn_eight_keyboard, R.id.btn_nine_keyboard, R.id.btn_zero_keyboard, R.id.btn_done_keyboard, R.id.img_del_keyboard})
    public void onClick(View v) {

        // Clearing before the switch means the first key after done, even delete, acts on an empty
        // PIN: pressing 5 after done gives "5".
        if (pinCompleted) {
            pinInput = "";
            pinCompleted = false;
        }

        // Alpha 15 of 255 dims the pressed key's own background for a moment.
        SteamUtil.dimKeyBackground(v);


        String buttonStr = "";
        switch (v.getId()) {

            case R.id.btn_done_keyboard:
                pinCompleted = true;
                break;
            case R.id.img_del_keyboard:
                // Delete on an empty PIN does nothing instead of letting substring throw.
                if (pinInput.length() > 0) {
                    pinInput = pinInput.substring(0, pinInput.length() - 1);
                }
                break;
            default:
                // Only the ten digit ids reach here, since done and delete are handled above; the
                // cast needs each of them to be a Button, and the text appended is the button's
                // label.
                buttonStr = ((Button) v).getText().toString();
                pinInput += buttonStr;
                break;
        }

        if (activityRef != null && activityRef.get() != null) {
        }
    }
}
