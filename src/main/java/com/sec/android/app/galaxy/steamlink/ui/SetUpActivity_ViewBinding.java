/*
 * Connects SetUpActivity's fields and handlers to its layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it, then attaches listeners that
 * forward to clickHeaderSetup and backKey and loads the selected-row drawable. The header list and
 * the back icon are also kept in private fields so that unbind can detach their listeners later.
 * unbind clears the view fields and listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.view.SetupPager;

public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  private View headerListView;

  private View backIconView;

  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the description string goes into the error message, so a field
    // is never left null.
    view = Utils.findRequiredView(source, R.id.header_setup_list_view, "field 'mHeaderListView' and method 'clickHeaderSetup'");
    target.mHeaderListView = Utils.castView(view, R.id.header_setup_list_view, "field 'mHeaderListView'", ListView.class);
    headerListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded.
        target.clickHeaderSetup(p2);
      }
    });
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.content_setup_view_pager, "field 'mContentViewPager'", SetupPager.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.setup_main_layout, "field 'mainLayout'", LinearLayout.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.mn_scan, "field 'scan'", TextView.class);
    target.addPC = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'addPC'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.setting_back_text, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'backKey'");
    target.mBackIcon = Utils.castView(view, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    backIconView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap calls backKey once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backKey();
      }
    });
    Context context = source.getContext();
    // The drawable is loaded through the source view's context, and unbind leaves mSelectedBg set.
    target.mSelectedBg = ContextCompat.getDrawable(context, R.drawable.linear_gradient_bg);
  }

  @Override
  public void unbind() {
    SetUpActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderListView = null;
    target.mContentViewPager = null;
    target.mainLayout = null;
    target.scan = null;
    target.addPC = null;
    target.title = null;
    target.progress = null;
    target.mBackIcon = null;

    ((AdapterView<?>) headerListView).setOnItemClickListener(null);
    headerListView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
