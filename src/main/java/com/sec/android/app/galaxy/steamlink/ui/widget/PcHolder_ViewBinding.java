/*
 * Connects a PcHolder's five view fields to views found by id under a source view, and clears them
 * again through the Unbinder interface.
 */
package com.sec.android.app.galaxy.steamlink.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class PcHolder_ViewBinding implements Unbinder {
  private PcHolder target;

  public PcHolder_ViewBinding(PcHolder target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type, so the source view must
    // contain all five ids with these types.
    target.pcStatusImg = Utils.findRequiredViewAsType(source, R.id.img_pc_status, "field 'pcStatusImg'", ImageView.class);
    target.pcLayout = Utils.findRequiredViewAsType(source, R.id.layout_pc_card, "field 'pcLayout'", LinearLayout.class);
    target.pcStatusText = Utils.findRequiredViewAsType(source, R.id.text_pc_status, "field 'pcStatusText'", TextView.class);
    target.pcImg = Utils.findRequiredViewAsType(source, R.id.pc_image, "field 'pcImg'", ImageView.class);
    target.pcName = Utils.findRequiredViewAsType(source, R.id.pc_name, "field 'pcName'", TextView.class);
  }

  @Override
  public void unbind() {
    PcHolder target = this.target;
    // The first unbind clears target, so a second call throws and each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pcStatusImg = null;
    target.pcLayout = null;
    target.pcStatusText = null;
    target.pcImg = null;
    target.pcName = null;
  }
}
