/*
 * Assigns PinCodeDialogLoading's three views from the inflated layout and sends clicks on
 * btn_enter_pincode to closeDialog through a debouncing listener. unbind nulls the view fields and
 * removes the listener, and throws if called again.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class PinCodeDialogLoading_ViewBinding implements Unbinder {
    private PinCodeDialogLoading target;

    private View viewEnterPincode;

    public PinCodeDialogLoading_ViewBinding(final PinCodeDialogLoading target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
        // type.
        target.ivPinCodeLoading = Utils.findRequiredViewAsType(source, R.id.img_pincode_loading, "field 'ivPinCodeLoading'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_enter_pincode_pc, "field 'tvTitle'", TextView.class);
        target.tvPinCode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'tvPinCode'", TextView.class);
        // The button has no field in the popup; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_enter_pincode, "method 'closeDialog'");
        viewEnterPincode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.closeDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local first so its fields can still be cleared after this.target
        // is nulled.
        PinCodeDialogLoading target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPinCodeLoading = null;
        target.tvTitle = null;
        target.tvPinCode = null;

        viewEnterPincode.setOnClickListener(null);
        viewEnterPincode = null;

    }
}
