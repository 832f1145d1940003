/*
 * Binds OkCancelDialog's title text view and routes both its cancel and OK buttons to the single
 * actionButton method, which tells them apart by id. Each listener is debouncing and casts the
 * clicked view to Button. unbind nulls the title field, removes both listeners and throws if
 * repeated.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class OkCancelDialog_ViewBinding implements Unbinder {
    private OkCancelDialog target;

    private View viewCancel;

    private View viewOk;

    public OkCancelDialog_ViewBinding(final OkCancelDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if title_bottom is missing or is not a TextView.
        target.titleDialog = Utils.findRequiredViewAsType(source, R.id.title_bottom, "field 'titleDialog'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_btn_bottom, "method 'actionButton'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            // castParam throws if the clicked view is not a Button, matching actionButton's
            // parameter type.
            target.actionButton(Utils.castParam(v, "doClick", 0, "actionButton", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_btn_bottom, "method 'actionButton'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.actionButton(Utils.castParam(v, "doClick", 0, "actionButton", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local first so titleDialog can still be cleared after this.target
        // is nulled.
        OkCancelDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleDialog = null;

        // Removing the listeners drops the buttons' references to the dialog held by these
        // anonymous classes.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;

    }
}
