/*
 * Inflates the popup_bluetooth_off layout into a bottom-sheet popup whose two buttons both lead to
 * onclick. The settings button first calls SteamUtil.openBluetoothSettings, and either button then
 * dismisses the popup.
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
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

public class BluetoothOffDialog extends BottomSheetPopup {
    public BluetoothOffDialog() {
        Logger.logTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_bluetooth_off, container, false);
        // The returned Unbinder is kept in the inherited bindings field, and ButterKnife.bind
        // wires both button clicks to onclick here.
        this.bindings = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_go_to_bluetooth_setting, R.id.btn_ok_bluetooth_off})
    public void onclick(Button b) {
        // Any other id, including the OK button, falls through the switch and only dismisses.
        switch (b.getId()) {
            case R.id.btn_go_to_bluetooth_setting:
                SteamUtil.openBluetoothSettings(getContext());
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
