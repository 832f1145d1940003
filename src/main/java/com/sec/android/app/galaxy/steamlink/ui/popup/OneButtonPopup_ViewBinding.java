/*
 * Fills OneButtonPopup's title and btn fields from the inflated layout and routes button clicks to
 * actionButton. The route goes through a debouncing listener that casts the view to Button. unbind
 * clears both fields and the listener, and throws on a second call.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class OneButtonPopup_ViewBinding implements Unbinder {
    private OneButtonPopup target;

    private View viewButton;

    public OneButtonPopup_ViewBinding(final OneButtonPopup target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.one_button_popup_title, "field 'title'", TextView.class);
        // The button view serves both as the btn field and as the click source, and the
        // description names both uses in the error if it is missing.
        view = Utils.findRequiredView(source, R.id.one_button_popup_btn, "field 'btn' and method 'actionButton'");
        target.btn = Utils.castView(view, R.id.one_button_popup_btn, "field 'btn'", Button.class);
        viewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.actionButton(Utils.castParam(v, "doClick", 0, "actionButton", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local first so its fields can still be cleared after this.target
        // is nulled.
        OneButtonPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.btn = null;

        viewButton.setOnClickListener(null);
        viewButton = null;

    }
}
