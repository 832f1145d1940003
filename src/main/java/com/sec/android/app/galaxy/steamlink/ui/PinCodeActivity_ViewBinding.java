/*
 * Connects the PIN screen's layout to its activity. The constructor fills nine view fields of the
 * given activity and attaches fourteen click listeners: two forward to backKey and twelve forward
 * to onClick with the tapped view. Of the fourteen clicked views, only back_text is also a bound
 * field, so the other thirteen can be reached afterwards only through this class's own fields.
 * unbind may run once; it clears the nine activity fields and detaches all fourteen listeners.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class PinCodeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already cleared.
   */
  private PinCodeActivity target;

  /**
   * Each of the fourteen view fields below holds one clicked view so that unbind can detach its
   * listener.
   */
  private View viewBackText;

  private View viewBackIcon;

  private View viewBtnOneKeyboard;

  private View viewBtnTwoKeyboard;

  private View viewBtnThreeKeyboard;

  private View viewBtnFourKeyboard;

  private View viewBtnFiveKeyboard;

  private View viewBtnSixKeyboard;

  private View viewBtnSevenKeyboard;

  private View viewBtnEightKeyboard;

  private View viewBtnNineKeyboard;

  private View viewBtnZeroKeyboard;

  private View viewBtnDoneKeyboard;

  private View viewImgDelKeyboard;

  /**
   * A missing id or a wrong widget type throws during construction, which leaves the activity's
   * later fields unset.
   */
  public PinCodeActivity_ViewBinding(final PinCodeActivity target, View source) {
    this.target = target;

    View view;
    target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_tv, "field 'pinTextView'", TextView.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_et, "field 'pinEditText'", EditText.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.mn_scan, "field 'scan'", TextView.class);
    // back_text is both a field and a click target. It is found once as a plain View and then cast
    // for addPC, and that same View gets the backKey listener.
    view = Utils.findRequiredView(source, R.id.back_text, "field 'addPC' and method 'backKey'");
    // castView fails if the view under back_text is not a TextView. The quoted text only names the
    // field in that error.
    target.addPC = Utils.castView(view, R.id.back_text, "field 'addPC'", TextView.class);
    viewBackText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backKey();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.setting_back_text, "field 'title'", TextView.class);
    target.pcName = Utils.findRequiredViewAsType(source, R.id.pc_name_text, "field 'pcName'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'progress'", ImageView.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.popup_pin_keyboard, "field 'keyboardLayout'", RelativeLayout.class);
    target.incorrectToastLayout = Utils.findRequiredViewAsType(source, R.id.incorrect_toast, "field 'incorrectToastLayout'", LinearLayout.class);
    // back_icon has no field in the activity and is looked up only to attach the second backKey
    // listener.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'backKey'");
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backKey();
      }
    });
    // The digit, done and delete keys all forward the clicked View, because onClick tells them
    // apart by id. The lookup has no cast, so the delete key may be any widget type here.
    view = Utils.findRequiredView(source, R.id.btn_one_keyboard, "method 'onClick'");
    viewBtnOneKeyboard = view;
    // The debouncing listener may collapse clicks that arrive almost together into one call, and
    // its gate is shared by every such listener on the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_keyboard, "method 'onClick'");
    viewBtnTwoKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three_keyboard, "method 'onClick'");
    viewBtnThreeKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four_keyboard, "method 'onClick'");
    viewBtnFourKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_five_keyboard, "method 'onClick'");
    viewBtnFiveKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_six_keyboard, "method 'onClick'");
    viewBtnSixKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seven_keyboard, "method 'onClick'");
    viewBtnSevenKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eight_keyboard, "method 'onClick'");
    viewBtnEightKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nine_keyboard, "method 'onClick'");
    viewBtnNineKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zero_keyboard, "method 'onClick'");
    viewBtnZeroKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The done key shares onClick with the digits, and onClick checks its id to submit the PIN
    // instead of appending to it.
    view = Utils.findRequiredView(source, R.id.btn_done_keyboard, "method 'onClick'");
    viewBtnDoneKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete key goes through the same onClick path as the digits, and onClick removes a digit
    // instead of adding one.
    view = Utils.findRequiredView(source, R.id.img_del_keyboard, "method 'onClick'");
    viewImgDelKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears in a fixed order: target first, so that a repeated call throws right away, then the
   * activity fields, then every listener.
   */
  @Override
  public void unbind() {
    PinCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, so activity code that runs later must not
    // read them.
    target.pinTextView = null;
    target.pinEditText = null;
    target.scan = null;
    target.addPC = null;
    target.title = null;
    target.pcName = null;
    target.progress = null;
    target.keyboardLayout = null;
    target.incorrectToastLayout = null;

    // Detaching each listener matters because each one captures target and would keep the activity
    // reachable from its view.
    viewBackText.setOnClickListener(null);
    viewBackText = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewBtnOneKeyboard.setOnClickListener(null);
    viewBtnOneKeyboard = null;
    viewBtnTwoKeyboard.setOnClickListener(null);
    viewBtnTwoKeyboard = null;
    viewBtnThreeKeyboard.setOnClickListener(null);
    viewBtnThreeKeyboard = null;
    viewBtnFourKeyboard.setOnClickListener(null);
    viewBtnFourKeyboard = null;
    viewBtnFiveKeyboard.setOnClickListener(null);
    viewBtnFiveKeyboard = null;
    viewBtnSixKeyboard.setOnClickListener(null);
    viewBtnSixKeyboard = null;
    viewBtnSevenKeyboard.setOnClickListener(null);
    viewBtnSevenKeyboard = null;
    viewBtnEightKeyboard.setOnClickListener(null);
    viewBtnEightKeyboard = null;
    viewBtnNineKeyboard.setOnClickListener(null);
    viewBtnNineKeyboard = null;
    viewBtnZeroKeyboard.setOnClickListener(null);
    viewBtnZeroKeyboard = null;
    viewBtnDoneKeyboard.setOnClickListener(null);
    viewBtnDoneKeyboard = null;
    viewImgDelKeyboard.setOnClickListener(null);
    viewImgDelKeyboard = null;
  }
}
