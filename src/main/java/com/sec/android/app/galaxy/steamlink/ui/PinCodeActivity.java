/*
 * Collects a numeric streaming PIN from an on-screen keypad and returns it to the caller as an
 * activity result. onCreate binds the views, hides the system keyboard in favour of the keypad in
 * the layout, and briefly shows an incorrect-PIN banner when the launching intent asks for it.
 * Each keypad press goes through onClick, which builds the PIN in pinInput. The done key ends the
 * activity with RESULT_OK and the PIN in the extra "streaming_pin", while the back controls end it
 * with RESULT_CANCELED. A CompositeSubscription holds the banner timer so that onDestroy can
 * cancel it.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PinCodeActivity extends BaseActivity {

  @BindView(R.id.pin_tv) TextView pinTextView;
  @BindView(R.id.pin_et) EditText pinEditText;
  @BindView(R.id.mn_scan) TextView scan;
  @BindView(R.id.back_text) TextView addPC;
  @BindView(R.id.setting_back_text) TextView title;
  @BindView(R.id.pc_name_text) TextView pcName;
  @BindView(R.id.search_progress) ImageView progress;
  @BindView(R.id.popup_pin_keyboard) RelativeLayout keyboardLayout;
  @BindView(R.id.incorrect_toast) LinearLayout incorrectToastLayout;

  /**
   * Digits typed so far. The edit text only mirrors this string.
   */
  private String pinInput;
  /**
   * Set by the done key. A later press that finds it set starts a new, empty PIN.
   */
  private boolean pinSubmitted;
  /**
   * Holds the banner timer so that it is cancelled together with the activity.
   */
  private CompositeSubscription subscriptions;

  @Override public boolean showActionBar() {
    return false;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the system keyboard from opening for pinEditText, because input comes from the keypad
    // buttons instead.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.activity_pin_code);
    // Must follow setContentView, because the binding finds every bound and clickable view inside
    // the content that was just set.
    unbinder = ButterKnife.bind(this);

    subscriptions = new CompositeSubscription();
    pinInput = "";
    pinSubmitted = false;
    // Both extras default to false, so the banner shows only when the caller passed is_pin_entered
    // as true and did not pass is_pc_holder_click as true.
    final boolean pinIncorrect = getIntent().getBooleanExtra("is_pin_entered", false) &&
        !getIntent().getBooleanExtra("is_pc_holder_click", false);
    if (pinIncorrect) {
      incorrectToastLayout.setVisibility(View.VISIBLE);
      // Observable.timer fires once after two seconds, off the main thread. observeOn moves the
      // callback to the main thread, which is needed because it changes view visibility.
      final Subscription bannerTimer = Observable.timer(2, TimeUnit.SECONDS)
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Long>() {
                @Override public void call(Long tick) {
                  incorrectToastLayout.setVisibility(View.INVISIBLE);
                }
              });
      subscriptions.add(bannerTimer);
    }
    pinTextView.setText(getString(R.string.enter_pin));
    // Gaining focus hides any system keyboard that appeared anyway and shows the keypad layout
    // instead.
    pinEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          // The hide call needs a window token, so it is skipped when no view has focus.
          if(imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
          keyboardLayout.setVisibility(View.VISIBLE);
        }
      }
    });
    pinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action is consumed. Any other editor action returns false and falls
        // through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          Logger.logTagged(v.getText().toString(), pinEditText.getText().toString());
          handled = true;
        }
        return handled;
      }
    });
    // A tap on a field that already has focus triggers no focus change, so the click path repeats
    // the same keypad show and keyboard hide.
    pinEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        keyboardLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null && getCurrentFocus() != null){
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
      }
    });
    pinEditText.setOnLongClickListener(new View.OnLongClickListener() {
      // Returning true consumes the long press, so the edit text's own long-press handling never
      // runs.
      @Override public boolean onLongClick(View v) {
        return true;
      }
    });
    pcName.setText(CoreNativeService.getCurrentPcName());
    hideView(scan);
    hideView(addPC);
    hideView(title);
    showView(pcName);
    hideView(progress);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.unsubscribe();
  }

  /**
   * Both the back text and the back icon end the screen with RESULT_CANCELED and no data.
   */
  @OnClick({R.id.back_text, R.id.back_icon}) public void backKey() {
    Logger.logTrace();
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Example: pressing 1, 2, 3, delete, 4 and done gives pinInput "1", "12", "123", "12", "124",
   * and then "124" is returned as "streaming_pin".
   */
  @OnClick({R.id.btn_one_keyboard, R.id.btn_two_keyboard, R.id.btn_three_keyboard, R.id.btn_four_keyboard, R.id.btn_five_keyboard, R.id.btn_six_keyboard, R.id.btn_seven_keyboard, R.id.btn_eight_keyboard, R.id.btn_nine_keyboard, R.id.btn_zero_keyboard, R.id.btn_done_keyboard, R.id.img_del_keyboard}) public void onClick(View v) {
    // A press that comes after a submit starts over from an empty PIN rather than appending to the
    // one already submitted.
    if (pinSubmitted) {
      pinInput = "";
      pinSubmitted = false;
    }
    // An alpha of 15 out of 255 leaves the pressed key's own background almost transparent for a
    // moment.
    SteamUtil.dimKeyBackground(v);
    switch (v.getId()) {
      case R.id.btn_done_keyboard:
        pinSubmitted = true;
        break;
      case R.id.img_del_keyboard:
        // Delete on an empty PIN does nothing, so the substring call never gets a negative end
        // index.
        if (pinInput.length() > 0) {
          pinInput = pinInput.substring(0,pinInput.length() - 1);
        }
        break;
      // Every other bound id is a digit key and is read as a Button. The delete key is handled
      // above, so its view never reaches this cast.
      default:
        pinInput += ((Button) v).getText().toString();
    }
    if (pinSubmitted) {
      // The field is emptied before finish so that the PIN is not left on screen.
      pinEditText.setText("");
      setResult(RESULT_OK, new Intent().putExtra("streaming_pin", pinInput));
      finish();
    } else {
      pinEditText.setText(pinInput);
    }
    // Moves the cursor to the end of the shown text, which is position 0 after a submit.
    pinEditText.setSelection(pinEditText.getText().length());
  }

  @Override
  protected void onStart() {
    Logger.logTrace();
    super.onStart();
  }

  @Override
  protected void onResume() {
    Logger.logTrace();
    super.onResume();
  }

  /**
   * The home item finishes without calling setResult, so the caller receives the activity's
   * default cancelled result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
