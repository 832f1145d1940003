/*
 * Binds SplashScreen's single text view by id in the constructor and clears it in unbind. A second
 * unbind throws IllegalStateException because target is nulled on the first call.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.deviceIsNotSupportedText = Utils.findRequiredViewAsType(source, R.id.device_is_not_supported_text, "field 'deviceIsNotSupportedText'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceIsNotSupportedText = null;
  }
}
