/*
 * Fills NetworkTestPopup's four view fields from the inflated layout and sends confirm-button
 * clicks to confirm through a debouncing listener. unbind nulls those fields and removes the
 * listener, so the popup no longer holds its views. It throws if called a second time.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class NetworkTestPopup_ViewBinding implements Unbinder {
    private NetworkTestPopup target;

    private View viewConfirm;

    public NetworkTestPopup_ViewBinding(final NetworkTestPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
        // the wrong type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_test_nw, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title_test_nw, "field 'subTitle'", TextView.class);
        target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_test_nw_loading, "field 'imgLoading'", ImageView.class);
        // The confirm button is looked up once and used both for the btnConfirm field and as the
        // click source.
        view = Utils.findRequiredView(source, R.id.btn_confirm_test_nw, "field 'btnConfirm' and method 'confirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm_test_nw, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local first so its fields can still be cleared after this.target
        // is nulled.
        NetworkTestPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.imgLoading = null;
        target.btnConfirm = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

    }
}
