/*
 * Binds SupportActivity's web view and three text views by id and attaches debounced click
 * listeners. The notice text calls onClick, and both the back icon and the back text call backKey.
 * The clickable views are kept in private fields so unbind can remove their listeners. unbind also
 * nulls the view fields, and a second call throws IllegalStateException.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  private View mViewNoticeTextView;

  private View backIconView;

  private View backTextView;

  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    target.openWebView = Utils.findRequiredViewAsType(source, R.id.open_src_web, "field 'openWebView'", WebView.class);
    target.mParagraphText = Utils.findRequiredViewAsType(source, R.id.paragraph_tv, "field 'mParagraphText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.open_src_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_src_text_view, "field 'mViewNoticeText' and method 'onClick'");
    target.mViewNoticeText = Utils.castView(view, R.id.open_src_text_view, "field 'mViewNoticeText'", TextView.class);
    mViewNoticeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back icon and back text are not assigned to any activity field and are looked up only
    // for their listeners, yet a missing one still fails binding.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'backKey'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backKey();
      }
    });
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
    SupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above instead
    // of touching cleared views.
    this.target = null;

    target.openWebView = null;
    target.mParagraphText = null;
    target.mTitleText = null;
    target.mViewNoticeText = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // referring to it.
    mViewNoticeTextView.setOnClickListener(null);
    mViewNoticeTextView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
  }
}
