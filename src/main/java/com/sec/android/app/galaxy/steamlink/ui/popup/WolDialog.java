/*
 * A bottom sheet that wakes a paired PC and waits for it. Each time the dialog resumes, it sends a
 * wake-on-LAN packet to every MAC address of the PC. It also runs a 21 s countdown with a
 * 211-frame animation. remainingSeconds is shared state: onCreate sets it to 21, each tick
 * decrements it, and finishing, cancelling or destroying sets it to 0. The dialog closes early and
 * starts streaming once the activity reports the stream ready. It closes without streaming if
 * Wi-Fi drops. On timeout it swaps itself for the connection-fail popup.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.PairedPc;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class WolDialog extends BottomSheetPopup {

    CountDownTimer countdownTimer;
    @BindView(R.id.img_wol_count)
    ImageView imgWolCount;
    @BindView(R.id.title_wol)
    TextView titleWol;
    @BindView(R.id.time_count)
    TextView mTimeTextView;
    private PairedPc device;
    /**
     * The number shown in the countdown label, kept apart from the timer's own remaining time.
     */
    private int remainingSeconds;

    private AnimationDrawable wolAnimation;

    public WolDialog() {
        Logger.logTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.popup_wol, container, false);
        bindings = ButterKnife.bind(this, rootView);

        titleWol.setText(title);

        startWolAnimation();

        // 21000 ms with a 1000 ms interval. The first tick fires at once, so the label starts at
        // 20, down from 21.
        countdownTimer = new CountDownTimer(21000, 1000) {
            // The activity is captured when the timer is built in onCreateView, and the cast
            // requires the host to be a MainActivity.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                if (wolAnimation.isRunning()) {
                    wolAnimation.stop();
                }
                if (activity != null) {
                    // Only shows the failure popup when isRemoving() is false, so a dialog in that state
                    // does not stack a second popup.
                    if (!isRemoving()) {
                        PopupManager.getInstance().showConnectionFail(activity, device);
                        dismiss();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down from the value set in onCreate, for example 21 to 20 on the first
                // tick.
                remainingSeconds--;
                mTimeTextView.setText(remainingSeconds + "");
                // Closes the dialog early when either activity check trips; streaming is tried
                // only when isStreamReady() is true.
                if (activity.isStreamReady() || !activity.isWifiConnected()) {
                    if (wolAnimation.isRunning()) {
                        wolAnimation.stop();
                    }
                    dismiss();
                    if (activity.isStreamReady()) {
                        activity.tryStartStreaming();
                    }
                }
            }
        }.start();

        return rootView;
    }

    public void setDevice(PairedPc device) {
        this.device = device;
    }

    public void startWolAnimation() {
        if (wolAnimation == null) {
            wolAnimation = new AnimationDrawable();
            // Builds 211 frames, i from 0 to 210. i = 7 looks up wol_count07 and i = 150 looks up
            // wol_count150 among the raw resources.
            for (int i = 0; i <= 210; i++) {
                String frameName;
                if (i < 100) {
                    frameName = String.format("wol_count" + "%02d", i);
                } else {
                    frameName = String.format("wol_count" + "%03d", i);
                }
                int frameId = getResources().getIdentifier(frameName, "raw", getActivity().getPackageName());
                // Each frame lasts 100 ms, so the 211 frames span the 21 s countdown.
                wolAnimation.addFrame(getContext().getDrawable(frameId), 100);
            }
        }
        // The animation is built once and reused, so a recreated view only gets the same drawable
        // set as background and restarted.
        imgWolCount.setBackground(wolAnimation);
        wolAnimation.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remainingSeconds = 21;
    }

    /**
     * Unlike a timeout, cancelling only stops everything and dismisses, without showing the
     * connection-fail popup.
     */
    @OnClick(R.id.cancel_wol_test)
    public void cancelWol() {
        remainingSeconds = 0;
        if (wolAnimation.isRunning()) {
            wolAnimation.stop();
        }
        countdownTimer.cancel();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Wake-on-LAN is sent on every resume, so returning to a still-open dialog sends the
        // packets again.
        String[] macAddresses = device.splitMacAddresses();
        for (String macAddress : macAddresses) {
            CoreNativeService.sendWakeOnLan(macAddress);
        }

        // A 0 here means the countdown already ended or was stopped, so the dialog reports failure
        // right away instead of waiting.
        if (remainingSeconds == 0) {
            MainActivity activity = (MainActivity) getActivity();
            PopupManager.getInstance().showConnectionFail(activity, device);
            dismiss();
        }
    }

    /**
     * Cancels the timer and animation so no tick touches views after they are gone; the 0 also
     * makes a later onResume() go straight to failure.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        remainingSeconds = 0;
        countdownTimer.cancel();
        if (wolAnimation.isRunning()) {
            wolAnimation.stop();
        }
    }
}
