/*
 * Connects the key-mapping screen's layout to its activity. The constructor looks up each required
 * view by resource id, stores it in a field of the given activity, and attaches click listeners
 * that forward to the activity's handler methods. unbind reverses this by clearing every field it
 * set and every listener it attached, and it may be called only once per binding. The eight View
 * fields exist only so unbind can reach the clicked views again, since the listeners are not
 * stored anywhere else.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sec.android.app.galaxy.steamlink.R;

public class KeyMappingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private KeyMappingActivity target;

  /**
   * Each of the eight view fields below holds a view that was given a click listener. They are
   * kept so unbind can detach that listener, and nothing else reads them.
   */
  private View viewExitImg;

  private View viewBtnSkipKey;

  private View viewBtnBackKey;

  private View viewOkSaveBtnBottom;

  private View viewOkBtnBottom;

  private View viewOkBtnConnectedBottom;

  private View viewCancelBtnBottom;

  private View viewCancelBtnConnectedBottom;

  /**
   * Must run after the activity's content view exists, because every lookup searches source for an
   * id. If any id is missing, the constructor throws and no later field or listener is set. For
   * example, if the layout lacked R.id.pad_text, the very first lookup would throw and the
   * activity would get no bound views at all.
   */
  public KeyMappingActivity_ViewBinding(final KeyMappingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view with this id that is not a TextView
    // also fails here. The quoted text only names the field in the error message.
    target.mPadText = Utils.findRequiredViewAsType(source, R.id.pad_text, "field 'mPadText'", TextView.class);
    target.mBindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'mBindText'", TextView.class);
    // The shoulder, trigger, thumbstick, menu, start, guide, face-button and d-pad labels are all
    // TextView lookups, and each one must exist under its own id.
    target.lShoulderKey = Utils.findRequiredViewAsType(source, R.id.left_shoulder_key, "field 'lShoulderKey'", TextView.class);
    target.rShoulderKey = Utils.findRequiredViewAsType(source, R.id.right_shoulder_key, "field 'rShoulderKey'", TextView.class);
    target.lTriggerKey = Utils.findRequiredViewAsType(source, R.id.left_trigger_key, "field 'lTriggerKey'", TextView.class);
    target.rTriggerKey = Utils.findRequiredViewAsType(source, R.id.right_trigger_key, "field 'rTriggerKey'", TextView.class);
    target.lThumbStickKey = Utils.findRequiredViewAsType(source, R.id.left_thumbstick_key, "field 'lThumbStickKey'", TextView.class);
    target.backMenuKey = Utils.findRequiredViewAsType(source, R.id.back_menu_key, "field 'backMenuKey'", TextView.class);
    target.startKey = Utils.findRequiredViewAsType(source, R.id.start_key, "field 'startKey'", TextView.class);
    target.guideHomeKey = Utils.findRequiredViewAsType(source, R.id.guide_home_key, "field 'guideHomeKey'", TextView.class);
    target.yKey = Utils.findRequiredViewAsType(source, R.id.y_key, "field 'yKey'", TextView.class);
    target.aKey = Utils.findRequiredViewAsType(source, R.id.a_key, "field 'aKey'", TextView.class);
    target.xKey = Utils.findRequiredViewAsType(source, R.id.x_key, "field 'xKey'", TextView.class);
    target.bKey = Utils.findRequiredViewAsType(source, R.id.b_key, "field 'bKey'", TextView.class);
    target.dPadUpKey = Utils.findRequiredViewAsType(source, R.id.d_pad_up_key, "field 'dPadUpKey'", TextView.class);
    target.dPadDownKey = Utils.findRequiredViewAsType(source, R.id.d_pad_down_key, "field 'dPadDownKey'", TextView.class);
    target.dPadLeftKey = Utils.findRequiredViewAsType(source, R.id.d_pad_left_key, "field 'dPadLeftKey'", TextView.class);
    target.dPadRightKey = Utils.findRequiredViewAsType(source, R.id.d_pad_right_key, "field 'dPadRightKey'", TextView.class);
    target.rThumbStickKey = Utils.findRequiredViewAsType(source, R.id.right_thumbstick_key, "field 'rThumbStickKey'", TextView.class);
    // The border views are fetched as plain View without a cast, so any widget type with these ids
    // is accepted. Their fields in the activity must therefore accept a plain View.
    target.bdLShoulderKey = Utils.findRequiredView(source, R.id.border_left_shoulder_key, "field 'bdLShoulderKey'");
    target.bdRShoulderKey = Utils.findRequiredView(source, R.id.border_right_shoulder_key, "field 'bdRShoulderKey'");
    target.bdLTriggerKey = Utils.findRequiredView(source, R.id.border_left_trigger_key, "field 'bdLTriggerKey'");
    target.bdRTriggerKey = Utils.findRequiredView(source, R.id.border_right_trigger_key, "field 'bdRTriggerKey'");
    target.bdLThumbStickKey = Utils.findRequiredView(source, R.id.border_left_thumbstick_key, "field 'bdLThumbStickKey'");
    target.bdBackMenuKey = Utils.findRequiredView(source, R.id.border_back_menu_key, "field 'bdBackMenuKey'");
    target.bdStartKey = Utils.findRequiredView(source, R.id.border_start_key, "field 'bdStartKey'");
    target.bdGuideHomeKey = Utils.findRequiredView(source, R.id.border_guide_home_key, "field 'bdGuideHomeKey'");
    target.bdYKey = Utils.findRequiredView(source, R.id.border_y_key, "field 'bdYKey'");
    target.bdAKey = Utils.findRequiredView(source, R.id.border_a_key, "field 'bdAKey'");
    target.bdXKey = Utils.findRequiredView(source, R.id.border_x_key, "field 'bdXKey'");
    target.bdBKey = Utils.findRequiredView(source, R.id.border_b_key, "field 'bdBKey'");
    target.bdDPadUpKey = Utils.findRequiredView(source, R.id.border_d_pad_up_key, "field 'bdDPadUpKey'");
    target.bdDPadDownKey = Utils.findRequiredView(source, R.id.border_d_pad_down_key, "field 'bdDPadDownKey'");
    target.bdDPadLeftKey = Utils.findRequiredView(source, R.id.border_d_pad_left_key, "field 'bdDPadLeftKey'");
    target.bdDPadRightKey = Utils.findRequiredView(source, R.id.border_d_pad_right_key, "field 'bdDPadRightKey'");
    target.bdRThumbStickKey = Utils.findRequiredView(source, R.id.border_right_thumbstick_key, "field 'bdRThumbStickKey'");
    // The thumbstick arrow images are the only ImageView lookups, and a different widget type
    // under these ids fails the cast.
    target.l3UpImg = Utils.findRequiredViewAsType(source, R.id.l3_key_arrow_up, "field 'l3UpImg'", ImageView.class);
    target.l3LeftImg = Utils.findRequiredViewAsType(source, R.id.l3_key_arrow_left, "field 'l3LeftImg'", ImageView.class);
    target.l3DownImg = Utils.findRequiredViewAsType(source, R.id.l3_key_arrow_down, "field 'l3DownImg'", ImageView.class);
    target.l3RightImg = Utils.findRequiredViewAsType(source, R.id.l3_key_arrow_right, "field 'l3RightImg'", ImageView.class);
    target.r3UpImg = Utils.findRequiredViewAsType(source, R.id.r3_key_arrow_up, "field 'r3UpImg'", ImageView.class);
    target.r3LeftImg = Utils.findRequiredViewAsType(source, R.id.r3_key_arrow_left, "field 'r3LeftImg'", ImageView.class);
    target.r3DownImg = Utils.findRequiredViewAsType(source, R.id.r3_key_arrow_down, "field 'r3DownImg'", ImageView.class);
    target.r3RightImg = Utils.findRequiredViewAsType(source, R.id.r3_key_arrow_right, "field 'r3RightImg'", ImageView.class);
    // The remaining lookups are the layouts and title texts of the mapping, cancel and save
    // sections. Each must be present in the inflated layout even when it is not visible.
    target.llKeyMapping = Utils.findRequiredViewAsType(source, R.id.key_mapping, "field 'llKeyMapping'", LinearLayout.class);
    target.llCancelDisconnected = Utils.findRequiredViewAsType(source, R.id.cancel_disconnected, "field 'llCancelDisconnected'", LinearLayout.class);
    target.titleCancelMappingDisconnected = Utils.findRequiredViewAsType(source, R.id.popup_keymapping_textview_top, "field 'titleCancelMappingDisconnected'", TextView.class);
    target.llCancelConnected = Utils.findRequiredViewAsType(source, R.id.cancel_connected, "field 'llCancelConnected'", LinearLayout.class);
    target.titleCancelMappingConnected = Utils.findRequiredViewAsType(source, R.id.popup_keymapping_connected_textview_top, "field 'titleCancelMappingConnected'", TextView.class);
    target.llKeymappingSave = Utils.findRequiredViewAsType(source, R.id.keymapping_save, "field 'llKeymappingSave'", LinearLayout.class);
    target.titleSuccess = Utils.findRequiredViewAsType(source, R.id.success_mapping_textview, "field 'titleSuccess'", TextView.class);
    // From here, each view is found without a cast, remembered in its field for unbind, and given
    // a listener. The listener captures target, so the activity stays reachable from the view
    // until unbind detaches it.
    view = Utils.findRequiredView(source, R.id.exit_img, "method 'onClick'");
    viewExitImg = view;
    // The debouncing listener may collapse clicks that arrive almost together into one doClick
    // call, and its gate is shared with every other listener of this kind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is dropped, because the activity's handlers here take no arguments.
        target.onClick();
      }
    });
    // Skip and back each have their own dedicated no-argument handler.
    view = Utils.findRequiredView(source, R.id.btn_skip_key, "method 'onSkip'");
    viewBtnSkipKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_key, "method 'onBack'");
    viewBtnBackKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The save OK button and both bottom OK buttons all route to onFinish, so that method cannot
    // tell which of the three was pressed.
    view = Utils.findRequiredView(source, R.id.ok_save_btn_bottom, "method 'onFinish'");
    viewOkSaveBtnBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn_bottom, "method 'onFinish'");
    viewOkBtnBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn_connected_bottom, "method 'onFinish'");
    viewOkBtnConnectedBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    // Both cancel buttons share onCancelFinish in the same way, so the handler gets no hint of
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.cancel_btn_bottom, "method 'onCancelFinish'");
    viewCancelBtnBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn_connected_bottom, "method 'onCancelFinish'");
    viewCancelBtnConnectedBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelFinish();
      }
    });
  }

  /**
   * Clears the binding in a fixed order: the target reference first, then the activity's view
   * fields, then the listeners.
   */
  @Override
  public void unbind() {
    KeyMappingActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException before touching the
    // already-cleared listener view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views. Any activity code
    // that reads these fields after unbind will see null.
    target.mPadText = null;
    target.mBindText = null;
    target.lShoulderKey = null;
    target.rShoulderKey = null;
    target.lTriggerKey = null;
    target.rTriggerKey = null;
    target.lThumbStickKey = null;
    target.backMenuKey = null;
    target.startKey = null;
    target.guideHomeKey = null;
    target.yKey = null;
    target.aKey = null;
    target.xKey = null;
    target.bKey = null;
    target.dPadUpKey = null;
    target.dPadDownKey = null;
    target.dPadLeftKey = null;
    target.dPadRightKey = null;
    target.rThumbStickKey = null;
    target.bdLShoulderKey = null;
    target.bdRShoulderKey = null;
    target.bdLTriggerKey = null;
    target.bdRTriggerKey = null;
    target.bdLThumbStickKey = null;
    target.bdBackMenuKey = null;
    target.bdStartKey = null;
    target.bdGuideHomeKey = null;
    target.bdYKey = null;
    target.bdAKey = null;
    target.bdXKey = null;
    target.bdBKey = null;
    target.bdDPadUpKey = null;
    target.bdDPadDownKey = null;
    target.bdDPadLeftKey = null;
    target.bdDPadRightKey = null;
    target.bdRThumbStickKey = null;
    target.l3UpImg = null;
    target.l3LeftImg = null;
    target.l3DownImg = null;
    target.l3RightImg = null;
    target.r3UpImg = null;
    target.r3LeftImg = null;
    target.r3DownImg = null;
    target.r3RightImg = null;
    target.llKeyMapping = null;
    target.llCancelDisconnected = null;
    target.titleCancelMappingDisconnected = null;
    target.llCancelConnected = null;
    target.titleCancelMappingConnected = null;
    target.llKeymappingSave = null;
    target.titleSuccess = null;

    // Each listener is detached before its view field is cleared. The listener holds target, so
    // leaving it attached would keep the activity reachable through the view.
    viewExitImg.setOnClickListener(null);
    viewExitImg = null;
    viewBtnSkipKey.setOnClickListener(null);
    viewBtnSkipKey = null;
    viewBtnBackKey.setOnClickListener(null);
    viewBtnBackKey = null;
    viewOkSaveBtnBottom.setOnClickListener(null);
    viewOkSaveBtnBottom = null;
    viewOkBtnBottom.setOnClickListener(null);
    viewOkBtnBottom = null;
    viewOkBtnConnectedBottom.setOnClickListener(null);
    viewOkBtnConnectedBottom = null;
    viewCancelBtnBottom.setOnClickListener(null);
    viewCancelBtnBottom = null;
    viewCancelBtnConnectedBottom.setOnClickListener(null);
    viewCancelBtnConnectedBottom = null;
  }
}
