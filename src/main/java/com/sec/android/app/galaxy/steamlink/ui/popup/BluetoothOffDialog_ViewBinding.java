/*
 * Connects the two BluetoothOffDialog buttons to its onclick method and can undo that link. The
 * constructor finds each button in the inflated view and keeps it in a field. It then installs a
 * debouncing listener that casts the clicked view to Button before calling onclick. unbind clears
 * the target and both listeners, and may run only once.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class BluetoothOffDialog_ViewBinding implements Unbinder {
    private BluetoothOffDialog target;

    private View viewGoToBluetoothSetting;

    private View viewOkBluetoothOff;

    public BluetoothOffDialog_ViewBinding(final BluetoothOffDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description in its message if
        // the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.btn_go_to_bluetooth_setting, "method 'onclick'");
        viewGoToBluetoothSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            // castParam throws if the clicked view is not a Button, the type onclick's parameter
            // requires.
            target.onclick(Utils.castParam(v, "doClick", 0, "onclick", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok_bluetooth_off, "method 'onclick'");
        viewOkBluetoothOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.onclick(Utils.castParam(v, "doClick", 0, "onclick", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing twice.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops the views' references to the dialog through these anonymous
        // classes.
        viewGoToBluetoothSetting.setOnClickListener(null);
        viewGoToBluetoothSetting = null;
        viewOkBluetoothOff.setOnClickListener(null);
        viewOkBluetoothOff = null;

    }
}
