/*
 * Binds only the support list field, since the fragment attaches its own click listener. unbind
 * just clears the field and throws if it runs twice.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class SupportFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this to mark the binding as released.
   */
  private SupportFragment target;

  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    target.mSupportListView = Utils.findRequiredViewAsType(source, R.id.fm_support_lv, "field 'mSupportListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportListView = null;
  }
}
