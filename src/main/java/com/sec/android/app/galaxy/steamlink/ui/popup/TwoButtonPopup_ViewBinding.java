/*
 * Injects the title, subtitle and both buttons of the two-button layout into TwoButtonPopup, and
 * routes clicks on either button to actionButton as a Button. The constructor fills the fields and
 * stores each button view. unbind reverses this once, clearing the popup's fields and both
 * listeners, and throws if it is called again.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class TwoButtonPopup_ViewBinding implements Unbinder {

    private TwoButtonPopup target;
    private View btn1View;
    private View btn2View;

    public TwoButtonPopup_ViewBinding(final TwoButtonPopup target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.two_button_popup_title, "field 'title'", TextView.class);
        // The subtitle view must exist in the layout even when the popup shows no subtitle text.
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.two_button_popup_subtitle, "field 'subTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.two_button_popup_btn1, "field 'btn1' and method 'actionButton'");
        target.btn1 = Utils.castView(view, R.id.two_button_popup_btn1, "field 'btn1'", Button.class);
        btn1View = view;
        // This is the listener that TwoButtonPopup's touch listener triggers through performClick,
        // so debouncing applies to those clicks too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionButton(Utils.castParam(p0, "doClick", 0, "actionButton", 0, Button.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.two_button_popup_btn2, "field 'btn2' and method 'actionButton'");
        target.btn2 = Utils.castView(view, R.id.two_button_popup_btn2, "field 'btn2'", Button.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionButton(Utils.castParam(p0, "doClick", 0, "actionButton", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the popup's fields can be nulled after target is cleared.
        TwoButtonPopup twoButtonPopup = target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        twoButtonPopup.title = null;
        twoButtonPopup.subTitle = null;
        twoButtonPopup.btn1 = null;
        twoButtonPopup.btn2 = null;

        btn1View.setOnClickListener(null);
        btn1View = null;

        btn2View.setOnClickListener(null);
        btn2View = null;

    }
}
