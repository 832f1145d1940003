/*
 * Created when WolDialog.onCreateView calls ButterKnife.bind and stored in
 * BottomSheetPopup.bindings. BottomSheetPopup.onDestroyView then calls unbind, which nulls the
 * dialog's three view fields and detaches the click listener.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

/**
 * Binds WolDialog's views and its cancel click by id; unbind() undoes that and may be called only once.
 */
public class WolDialog_ViewBinding implements Unbinder {

    private WolDialog target;

    private View cancelWolView;

    public WolDialog_ViewBinding(final WolDialog target, final View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or the view has another type, so
        // the view fields are never left null after binding.
        target.imgWolCount = Utils.findRequiredViewAsType(source, R.id.img_wol_count, "field 'imgWolCount'", ImageView.class);
        target.titleWol = Utils.findRequiredViewAsType(source, R.id.title_wol, "field 'titleWol'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mTimeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_wol_test, "method 'cancelWol'");
        cancelWolView = view;
        // The debouncing listener drops rapid repeat taps, so cancelWol runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.cancelWol();
            }
        });
    }

    @Override
    public void unbind() {
        WolDialog target = this.target;
        if (target == null) {
            // The target is cleared on the first call, so a second unbind fails here instead of
            // running again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgWolCount = null;
        target.titleWol = null;
        target.mTimeTextView = null;

        // Removing the listener drops the view's reference to the dialog through the anonymous
        // class.
        cancelWolView.setOnClickListener(null);
        cancelWolView = null;
    }
}
