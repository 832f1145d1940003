/*
 * Shows a splash screen and, on supported devices, starts the native core service and a 20-second
 * countdown. After a 3-second delay it opens the main screen, or the tutorial on first launch. On
 * an unsupported device onCreate shows a notice and leaves handler null, which turns onResume and
 * onPause into no-ops. The delayed navigation is posted in onResume and cancelled in onPause, so
 * returning to the screen starts the full delay again.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.Language;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class SplashScreen extends BaseActivity {
    /**
     * Delay before leaving the splash, in milliseconds, counted again from each onResume.
     */
    private final int splashDelayMs = 3000;
    /**
     * Non-null only on supported devices, and also serves as the flag that the navigation flow is
     * active.
     */
    private Handler handler = null;
    @BindView(R.id.device_is_not_supported_text)
    TextView deviceIsNotSupportedText;

    /*
     * Waits 20 seconds, then resets the PC check and posts a status event on the event bus.
     */
    public static void startCountdown(final Context context) {
        // The timer is not tied to this activity's lifecycle and fires even after the splash has
        // finished, which is why callers pass the application context. onTick does nothing.
        new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                SteamUtil.resetCheckingPcs(context, 1);
                EventBus.getDefault().post(new StatusEvent(3));
            }
        }.start();
    }

    /**
     * Only marks "is_start" true the first time.
     */
    private void markStarted() {
        Boolean isStart = PreferenceHelper.getValue(this, "is_start",
                Boolean.class);
        if (!isStart) {
            PreferenceHelper.putValue(this, "is_start", true);
        }
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back from the splash also stops the native client once the activity has been
        // finished.
        CoreNativeService.terminateClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        unbinder = ButterKnife.bind(this);
        // Unsupported devices stop here: no service or timer is started and handler stays null.
        if (!SteamUtil.isSemDevice()) {
            showView(deviceIsNotSupportedText);
            return;
        } else {
            markStarted();
            SteamUtil.resetCheckingPcs(this, 8);
            Intent service = new Intent(this, CoreNativeService.class);
            startService(service);
            startCountdown(getApplicationContext());
            handler = new Handler();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Cancels the pending navigation so the next screen does not open while the splash is
            // in the background.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent nextIntent = null;
                    Boolean isIntro;
                    // A true is_intro means the tutorial was shown before, so the flow goes
                    // straight to the main screen.
                    isIntro = PreferenceHelper.getValue(getApplicationContext(),
                            "is_intro", Boolean.class);
                    if (isIntro) {
                        nextIntent = new Intent(SplashScreen.this, MainActivity.class);
                    } else {
                        // first launch with a Korean system locale: select Korean explicitly
                        if ("한국어".equals(Locale.getDefault().getDisplayLanguage())) {
                            LocaleManager.setLanguage(getApplicationContext(),
                                    new Language(1, "한국어", "ko"));
                        }
                        nextIntent = new Intent(SplashScreen.this, TutorialActivity.class);
                        // Set before leaving so later launches skip the tutorial.
                        PreferenceHelper.putValue(getApplicationContext(), "is_intro", true);
                    }
                    startActivity(nextIntent);
                    // Finishing removes the splash from the back stack.
                    finish();
                }
            }, splashDelayMs);
        }
    }
}
