/*
 * Binds SystemFragment's two list views. The constructor finds each required view in the source,
 * casts it into the fragment's field and forwards item clicks by position to soundItemClick or
 * vibrationItemClick. It keeps its own references to both views so that unbind can detach the
 * listeners after the fragment's fields are cleared. unbind may run only once.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

/**
 * Connects the sound and vibration lists to SystemFragment's fields and item click handlers.
 */
public class SystemFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings that are already released.
   */
  private SystemFragment target;

  private View soundListView;

  private View vibrationListView;

  public SystemFragment_ViewBinding(final SystemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.fm_system_sound_list, "field 'mSoundListView' and method 'soundItemClick'");
    target.mSoundListView = Utils.castView(view, R.id.fm_system_sound_list, "field 'mSoundListView'", ListView.class);
    soundListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // Only the position is passed on; the parent, the row view and the id are dropped.
        target.soundItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_system_vibration_list, "field 'mVibrationListView' and method 'vibrationItemClick'");
    target.mVibrationListView = Utils.castView(view, R.id.fm_system_vibration_list, "field 'mVibrationListView'", ListView.class);
    vibrationListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        target.vibrationItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    SystemFragment target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first, then the listeners that capture the fragment are
    // detached from the views.
    target.mSoundListView = null;
    target.mVibrationListView = null;

    ((AdapterView<?>) soundListView).setOnItemClickListener(null);
    // The listener is removed before the reference is dropped, because afterwards this object
    // could no longer reach the view.
    soundListView = null;
    ((AdapterView<?>) vibrationListView).setOnItemClickListener(null);
    vibrationListView = null;
  }
}
