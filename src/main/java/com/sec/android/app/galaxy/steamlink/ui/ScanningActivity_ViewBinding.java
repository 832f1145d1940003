/*
 * Wires ScanningActivity to its layout for ButterKnife. The constructor finds each required view
 * by id, stores it in the activity's field, and routes clicks on the back icon, the back text and
 * the scan button to backKey or onScanEvent through debouncing listeners. unbind nulls those
 * fields and removes the listeners.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class ScanningActivity_ViewBinding implements Unbinder {
  private ScanningActivity target;

  /**
   * Views that have a click listener are kept so unbind can remove it.
   */
  private View backIconView;

  private View scanButtonView;

  private View backTextView;

  public ScanningActivity_ViewBinding(ScanningActivity target, View source) {
    this.target = target;

    // The required lookups fail when the layout lacks the id or the view has the wrong type.
    target.mPcListView = Utils.findRequiredViewAsType(source, R.id.list_pc, "field 'mPcListView'", ListView.class);
    target.pcNotFoundTv = Utils.findRequiredViewAsType(source, R.id.pc_not_found_tv, "field 'pcNotFoundTv'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'mBackIcon' and method 'backKey'");
    target.mBackIcon = Utils.castView(view, R.id.back_icon, "field 'mBackIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backKey();
      }
    });
    target.mSearchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mSearchProgress'", ImageView.class);
    target.mPcRefreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list_pc, "field 'mPcRefreshList'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mn_scan, "field 'mnScan' and method 'onScanEvent'");
    target.mnScan = Utils.castView(view, R.id.mn_scan, "field 'mnScan'", TextView.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanEvent();
      }
    });
    // The back text is only a click target and is never stored in an activity field.
    view = Utils.findRequiredView(source, R.id.back_text, "method 'backKey'");
    backTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backKey();
      }
    });
  }

  @Override
  public void unbind() {
    ScanningActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPcListView = null;
    target.pcNotFoundTv = null;
    target.mBackIcon = null;
    target.mSearchProgress = null;
    target.mPcRefreshList = null;
    target.mnScan = null;

    // Removing the listeners drops their references to the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
  }
}
