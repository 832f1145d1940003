/*
 * Injects the title and the three buttons of the three-button layout into ThreeButtonPopup's
 * fields, and routes clicks on any of the buttons to actionButton. The constructor fills the
 * target's fields and stores each button view for unbind. unbind clears the target's fields,
 * detaches the listeners and refuses a second call.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class ThreeButtonPopup_ViewBinding implements Unbinder {

    private ThreeButtonPopup target;
    private View btn1View;
    private View btn2View;
    private View btn3View;

    public ThreeButtonPopup_ViewBinding(final ThreeButtonPopup target, View source) {
        this.target = target;

        View view;
        // Throws if the title view is missing or is not a TextView, so the layout must declare it
        // with this id and type.
        target.titleDialog = Utils.findRequiredViewAsType(source, R.id.three_button_popup_title, "field 'titleDialog'", TextView.class);

        view = Utils.findRequiredView(source, R.id.three_button_popup_btn1, "field 'btn1' and method 'actionButton'");
        // castView checks that the found view is a Button before it goes into the popup's field.
        // The same view is also kept in btn1View for unbind.
        target.btn1 = Utils.castView(view, R.id.three_button_popup_btn1, "field 'btn1'", Button.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to Button for actionButton's parameter, and
                // throws if the view is of another type.
                target.actionButton(Utils.castParam(p0, "doClick", 0, "actionButton", 0, Button.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.three_button_popup_btn2, "field 'btn2' and method 'actionButton'");
        target.btn2 = Utils.castView(view, R.id.three_button_popup_btn2, "field 'btn2'", Button.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionButton(Utils.castParam(p0, "doClick", 0, "actionButton", 0, Button.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.three_button_popup_btn3, "field 'btn3' and method 'actionButton'");
        target.btn3 = Utils.castView(view, R.id.three_button_popup_btn3, "field 'btn3'", Button.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionButton(Utils.castParam(p0, "doClick", 0, "actionButton", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before target is nulled, so the popup's injected fields can still
        // be cleared afterwards.
        ThreeButtonPopup threeButtonPopup = target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // After unbind, any use of titleDialog or the buttons sees null.
        threeButtonPopup.titleDialog = null;
        threeButtonPopup.btn1 = null;
        threeButtonPopup.btn2 = null;
        threeButtonPopup.btn3 = null;

        btn1View.setOnClickListener(null);
        btn1View = null;

        btn2View.setOnClickListener(null);
        btn2View = null;

        btn3View.setOnClickListener(null);
        btn3View = null;

    }
}
