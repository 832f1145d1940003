/*
 * Binds the tutorial activity's views by id into its fields and routes clicks on the start button
 * and on the exit control to onExit. The constructor does all the lookups and listener wiring in
 * one pass. unbind undoes this once: it nulls the fields, detaches both listeners and refuses a
 * second call.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.view.SetupPager;

public class TutorialActivity_ViewBinding implements Unbinder {
    private TutorialActivity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners later.
     */
    private View startButtonView;
    private View exitView;

    public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
        this.target = target;

        View view;
        // If a view is missing or has the wrong type, the lookup throws an exception that names
        // the field.
        target.mTutPager = Utils.findRequiredViewAsType(source, R.id.content_tut_view_pager, "field 'mTutPager'", SetupPager.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.tut_indicator, "field 'mLinearLayout'", LinearLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.indicator_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.indicator_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.indicator_3, "field 'iv3'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.indicator_4, "field 'iv4'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.indicator_5, "field 'iv5'", ImageView.class);
        // The start button is both a field and a click source, so it is found once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tut_start_btn, "field 'button' and method 'onExit'");
        target.button = Utils.castView(view, R.id.tut_start_btn, "field 'button'", Button.class);
        startButtonView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a quick double tap does not run onExit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tut_exit, "method 'onExit'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExit();
            }
        });
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // target doubles as the bound flag: it is nulled below, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTutPager = null;
        target.mLinearLayout = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
        target.iv5 = null;
        target.button = null;

        // The listeners are removed so the views no longer hold the binding or the activity.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
