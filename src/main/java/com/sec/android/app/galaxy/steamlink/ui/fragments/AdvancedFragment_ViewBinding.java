/*
 * Connects an AdvancedFragment to its inflated layout. The constructor looks up each required view
 * under the source root and stores the list, text and scroll views in the fragment's fields. It
 * also installs listeners that forward item positions or clicks to the fragment's handler methods.
 * Views that carry listeners are kept in private fields here so that unbind can detach those
 * listeners later. The constructor runs once after inflation and unbind once at teardown; a second
 * unbind throws.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class AdvancedFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AdvancedFragment target;

  /**
   * Kept only so unbind can remove the item-click listener; the other View fields below follow the
   * same pattern.
   */
  private View bigPictureListView;

  private View bandwidthListView;

  private View performanceListView;

  private View hevcListView;

  private View addListView;

  private View resolutionLayout;

  private View resetDefaultsView;

  private View returnButton;

  public AdvancedFragment_ViewBinding(final AdvancedFragment target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.fm_option_big_pictrue_mode, "field 'mBigPictureListView' and method 'streamItemClick'");
    // castView fails if the found view is not a ListView, so the AdapterView cast that follows is
    // valid once this returns.
    target.mBigPictureListView = Utils.castView(view, R.id.fm_option_big_pictrue_mode, "field 'mBigPictureListView'", ListView.class);
    bigPictureListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is forwarded; the parent, row view and id are dropped.
        target.streamItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_option_bandwidth_list, "field 'mBandwidthListView' and method 'bandwidthItemClick'");
    target.mBandwidthListView = Utils.castView(view, R.id.fm_option_bandwidth_list, "field 'mBandwidthListView'", ListView.class);
    bandwidthListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.bandwidthItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_option_performance_list, "field 'mPerformanceListView' and method 'performanceItemClick'");
    target.mPerformanceListView = Utils.castView(view, R.id.fm_option_performance_list, "field 'mPerformanceListView'", ListView.class);
    performanceListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.performanceItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_option_hevc_list, "field 'mHEVCListView' and method 'hevcItemClick'");
    target.mHEVCListView = Utils.castView(view, R.id.fm_option_hevc_list, "field 'mHEVCListView'", ListView.class);
    hevcListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.hevcItemClick(position);
      }
    });
    // These views are bound to fields only, with no listener, so no private reference is kept and
    // unbind just nulls the fragment fields.
    target.resTextView = Utils.findRequiredViewAsType(source, R.id.resolution_tv, "field 'resTextView'", TextView.class);
    target.resValue = Utils.findRequiredViewAsType(source, R.id.resolution_text, "field 'resValue'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.fm_main_advanced_layout, "field 'mainLayout'", ScrollView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.fm_add_advanced_layout, "field 'mAddLayout'", ScrollView.class);
    target.labelTextview = Utils.findRequiredViewAsType(source, R.id.label_add_advanced, "field 'labelTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_add_advanced, "field 'addListView' and method 'listAddClick'");
    target.addListView = Utils.castView(view, R.id.list_add_advanced, "field 'addListView'", ListView.class);
    addListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.listAddClick(position);
      }
    });
    // This view has no fragment field; it is looked up only to attach a click handler.
    view = Utils.findRequiredView(source, R.id.resolution_layout, "method 'showResLayout'");
    resolutionLayout = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
    // after the previous click, so a quick double tap calls showResLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showResLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_defaults, "method 'resetAdvancedOption'");
    resetDefaultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetAdvancedOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedFragment target = this.target;
    // Copying target to a local and clearing the field first means a second call sees null and
    // throws here instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment lives
    // on; fragment code that reads them after unbind gets null.
    target.mBigPictureListView = null;
    target.mBandwidthListView = null;
    target.mPerformanceListView = null;
    target.mHEVCListView = null;
    target.resTextView = null;
    target.resValue = null;
    target.mainLayout = null;
    target.mAddLayout = null;
    target.labelTextview = null;
    target.addListView = null;

    ((AdapterView<?>) bigPictureListView).setOnItemClickListener(null);
    // Each listener is detached before its reference is dropped, so the anonymous listeners, which
    // capture the fragment, stop linking the views to it.
    bigPictureListView = null;
    ((AdapterView<?>) bandwidthListView).setOnItemClickListener(null);
    bandwidthListView = null;
    ((AdapterView<?>) performanceListView).setOnItemClickListener(null);
    performanceListView = null;
    ((AdapterView<?>) hevcListView).setOnItemClickListener(null);
    hevcListView = null;
    ((AdapterView<?>) addListView).setOnItemClickListener(null);
    addListView = null;
    // Click views are released the same way, using setOnClickListener(null).
    resolutionLayout.setOnClickListener(null);
    resolutionLayout = null;
    resetDefaultsView.setOnClickListener(null);
    resetDefaultsView = null;
    returnButton.setOnClickListener(null);
    returnButton = null;
  }
}
