/*
 * Bottom sheet with two buttons, where one opens the system Wi-Fi settings screen and both close
 * the sheet. It takes no data and binds only click handlers.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class WifiDisconnectDialog extends BottomSheetPopup {

    public WifiDisconnectDialog() {
        Logger.logTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popup_wifi_disconnect, container, false);

        // No views are injected, so binding only attaches the click handlers; the result is kept
        // in the inherited bindings field.
        bindings = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_go_to_wifi_setting, R.id.ok_btn_wifi_disconnected})
    public void onclick(Button button) {
        // Any other bound button, here the OK button, skips this and only dismisses.
        if(button.getId() == R.id.btn_go_to_wifi_setting) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
        dismiss();
    }
}
