/*
 * Binds StreamingFragment's option list to its field and forwards each item tap's position to
 * onItemClick. unbind clears the field and removes the listener, and it throws if called a second
 * time.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class StreamingFragment_ViewBinding implements Unbinder {
  private StreamingFragment target;

  /**
   * Kept only so unbind can detach the item-click listener after the fragment field is cleared.
   */
  private View optionListView;

  public StreamingFragment_ViewBinding(final StreamingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stream_option_list, "field 'optionListView' and method 'onItemClick'");
    target.optionListView = Utils.castView(view, R.id.stream_option_list, "field 'optionListView'", ListView.class);
    optionListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    StreamingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionListView = null;

    ((AdapterView<?>) optionListView).setOnItemClickListener(null);
    optionListView = null;
  }
}
