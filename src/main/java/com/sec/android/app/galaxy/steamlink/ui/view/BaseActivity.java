/*
 * Base for the app's screens. On create it may install a bold title in the action bar, registers
 * itself as the application's current activity, forces sticky immersive full screen, and
 * re-applies the stored language to every tagged view. On each resume it registers itself again
 * and shows or hides the navigation bar views depending on whether a controller is connected. The
 * key-mapping and splash screens skip that step. It then sets a fade transition, refreshes strings
 * and finally marks itself resumed. A StatusEvent of type 1 received through onChangedLanguage
 * repeats the locale refresh. Gamepad B presses are swallowed and X acts as back.
 */
package com.sec.android.app.galaxy.steamlink.ui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.SteamApplication;
import com.sec.android.app.galaxy.steamlink.controller.ControllerManager;
import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.model.Language;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.KeyMappingActivity;
import com.sec.android.app.galaxy.steamlink.ui.SetUpActivity;
import com.sec.android.app.galaxy.steamlink.ui.SplashScreen;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true at the end of onResume and false in onPause; isScreenResumed reports this flag, not the
     * framework state.
     */
    public boolean resumed;

    /**
     * Left null here. onDestroy calls unbind on it only when it is non-null and the application's
     * current activity is not a SetUpActivity.
     */
    public Unbinder unbinder;

    /**
     * A null view is logged as a warning and otherwise ignored, so callers can pass findViewById
     * results for views a layout may not have. hideView and makeInvisible follow the same rule.
     */
    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Logger.logWarning("View null");
        }
    }

    /**
     * Subclasses decide whether onCreate installs the custom title in the support action bar. It
     * is read once, right after super.onCreate.
     */
    public abstract boolean showActionBar();

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Logger.logWarning("View null");
        }
    }

    protected void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            Logger.logWarning("View null");
        }
    }

    /**
     * Walks the view tree depth first. For each leaf view that carries a tag, it treats the tag's
     * text as the name of a string resource in this package and writes that string. ViewGroups are
     * only descended into, so a tag on a group itself is ignored.
     */
    private void applyTagStrings(ViewGroup parentView) {
        int childCount = parentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                applyTagStrings((ViewGroup) childView);
            } else if (childView.getTag() != null) {
                Resources resource = getResources();

                // getIdentifier returns 0 when no string resource has the tag's name, so every tag
                // on a leaf view must name an existing string.
                int resId = resource.getIdentifier(childView.getTag().toString(), "string", getPackageName());

                // EditText is tested before TextView because it is a TextView subclass and would
                // otherwise get text instead of a hint.
                if (childView instanceof EditText) {
                    ((EditText) childView).setHint(getString(resId));
                } else if (childView instanceof TextView) {
                    ((TextView) childView).setText(getString(resId));
                } else if (childView instanceof Button) {
                    ((Button) childView).setText(getString(resId));
                }
            }

        }
    }

    public String getAppTitle() {
        return getString(R.string.app_name);
    }

    /**
     * Hides the status and navigation bars and lays content out behind them. The sticky flag lets
     * a swipe show the bars only briefly.
     */
    private void applyImmersiveMode() {
        final View decorView = getWindow().getDecorView();
        int flagFullScreen = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        int flagFullScreenSticky = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flagFullScreen | flagFullScreenSticky);
        // Whenever the system reports the full-screen bit cleared, for example after the bars are
        // brought back, the same flags are applied again and the screen returns to immersive mode.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int flag) {
                if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flagFullScreen | flagFullScreenSticky);
                }
            }
        });
    }

    /**
     * Reads the stored language and applies it before the tag walk, so the strings are looked up
     * after the language is set. The walk starts from the window's root view and covers every
     * tagged leaf in the window.
     */
    private void refreshLocale() {
        Language language = LocaleManager.getCurrentLanguage(this);
        LocaleManager.setLanguage(this, language);
        applyTagStrings((ViewGroup) (getWindow().getDecorView().getRootView()));
    }

    /**
     * The action bar is used without a null check, so the theme must supply a support action bar
     * whenever showActionBar() is true. Subclasses can change the title by overriding getAppTitle.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();

        int minWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int minHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Passing DISPLAY_SHOW_CUSTOM alone replaces all display options, which drops the default
        // title. Home-as-up is switched back on at the end.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayShowCustomEnabled(true);

        TextView textView = new TextView(this);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(minWidth, minHeight);
        textView.setLayoutParams(layoutParams);

        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(1, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textView.setTextColor(Color.BLACK);

        textView.setText(getAppTitle());

        ab.setCustomView(textView);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Sets a 5000 ms fade as the window's enter transition, plus a fade in/out for the pending
     * activity switch. This runs on every resume.
     */
    private void setupTransition() {
        Fade fade = new Fade();
        fade.setDuration(5000);
        getWindow().setEnterTransition(fade);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled. For example, a KEYCODE_BUTTON_X down calls
        // onBackPressed and is consumed, while its matching up event falls through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_B:
                    // consumed without action
                    return true;
                case KeyEvent.KEYCODE_BUTTON_X:
                    this.onBackPressed();
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public boolean isScreenResumed() {
        return resumed;
    }

    /**
     * Builds a fresh ControllerManager on each call. It shows the three bar views when a
     * controller is reported and hides them otherwise. A view missing from the current layout is
     * only logged by showView or hideView.
     */
    public void updateNrsBar() {
        View viewNrsBar = findViewById(R.id.nrs_bar);
        View viewNrsBarSetting = findViewById(R.id.nrs_bar_setting);
        View viewNrsBarPopup = findViewById(R.id.nrs_bar_popup);

        ControllerManager controllerManager = new ControllerManager(getApplicationContext());

        boolean hasController = controllerManager.hasController(getApplicationContext());

        if (hasController) {
            showView(viewNrsBar);
            showView(viewNrsBarSetting);
            showView(viewNrsBarPopup);
        } else {
            hideView(viewNrsBar);
            hideView(viewNrsBarSetting);
            hideView(viewNrsBarPopup);
        }
    }

    @Subscribe
    public void onChangedLanguage(StatusEvent event) {
        // Only events of type 1 trigger a refresh. Other StatusEvent types are ignored here.
        if (event.getType() == 1) {
            Logger.logTrace();
            refreshLocale();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up after super.onCreate. refreshLocale runs last and walks
        // whatever views the window holds at this point.
        if (showActionBar()) setupActionBar();
        SteamApplication.getInstance().setCurrentActivity(this);
        applyImmersiveMode();
        refreshLocale();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the registered current activity is a SetUpActivity, the unbinder is left bound even
        // though this activity is being destroyed.
        if (unbinder != null && !(SteamApplication.getInstance().getCurrentActivity() instanceof SetUpActivity)) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check below reads back the activity that was just stored.
        SteamApplication.getInstance().setCurrentActivity(this);

        Activity activity = SteamApplication.getInstance().getCurrentActivity();
        if (!(activity instanceof KeyMappingActivity) && !(activity instanceof SplashScreen)) {
            updateNrsBar();
        }
        setupTransition();

        refreshLocale();

        // Set last, so isScreenResumed stays false while the resume work is still running.
        resumed = true;
    }
}
