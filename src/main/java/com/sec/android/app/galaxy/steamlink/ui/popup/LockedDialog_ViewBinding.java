/*
 * Wires LockedDialog's one button to cancelLocked through a debouncing click listener, and removes
 * that listener on unbind. The button is kept in viewOk only so unbind can still reach it after
 * the constructor ends.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class LockedDialog_ViewBinding implements Unbinder {
    private LockedDialog target;

    private View viewOk;

    public LockedDialog_ViewBinding(final LockedDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the layout has no ok_btn_bottom view.
        view = Utils.findRequiredView(source, R.id.ok_btn_bottom, "method 'cancelLocked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.cancelLocked();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind is allowed once; a second call throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewOk.setOnClickListener(null);
        viewOk = null;

    }
}
