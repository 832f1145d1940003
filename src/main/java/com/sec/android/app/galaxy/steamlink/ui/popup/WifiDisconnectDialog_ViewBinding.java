/*
 * Attaches debouncing click listeners to the Wi-Fi settings and OK buttons of the layout, and both
 * call WifiDisconnectDialog.onclick with the view cast to Button. No fields are injected, so
 * unbind only has to detach the two listeners and drop the references. It throws if called a
 * second time.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class WifiDisconnectDialog_ViewBinding implements Unbinder {

    private WifiDisconnectDialog target;
    private View wifiSettingView;
    private View okButtonView;

    public WifiDisconnectDialog_ViewBinding(final WifiDisconnectDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_go_to_wifi_setting, "method 'onclick'");
        wifiSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws if the clicked view is not a Button, so both ids must be Button
                // views in the layout.
                target.onclick(Utils.castParam(p0, "doClick", 0, "onclick", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_btn_wifi_disconnected, "method 'onclick'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(Utils.castParam(p0, "doClick", 0, "onclick", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // target serves only as the already-unbound marker; the dialog has no injected fields to
        // clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        wifiSettingView.setOnClickListener(null);
        wifiSettingView = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;

    }
}
