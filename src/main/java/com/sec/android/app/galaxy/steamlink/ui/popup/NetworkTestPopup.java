/*
 * Shows a network test as a bottom-sheet popup with a looping frame animation, then swaps it for a
 * result. onCreate registers the popup on the default EventBus, and onDestroyView unregisters it,
 * so StatusEvents arrive in between. A type 13 or 14 event sets testResult, and updateResult then
 * writes the result text, hides the spinner and reveals the confirm button. onStart sets the sheet
 * height from the screen density.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.NetworkQuality;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkTestPopup extends BottomSheetPopup {
    /**
     * Assigned by NetworkTestPopup_ViewBinding during onCreateView, and set back to null by its
     * unbind.
     */
    @BindView(R.id.title_test_nw)
    TextView title;
    @BindView(R.id.sub_title_test_nw)
    TextView subTitle;
    @BindView(R.id.img_test_nw_loading)
    ImageView imgLoading;
    @BindView(R.id.btn_confirm_test_nw)
    Button btnConfirm;


    /**
     * Written only by onMessageEvents and null until the first type 13 or 14 event.
     */
    private NetworkQuality testResult;

    public NetworkTestPopup() {
        Logger.logTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_test_network, container, false);
        this.bindings = ButterKnife.bind(this, v);
        // The animation starts as soon as the view exists, so the spinner runs until a result
        // event hides it.
        startLoadingAnimation();
        return v;
    }


    public void startLoadingAnimation() {
        AnimationDrawable frameAnimation = new AnimationDrawable();
        // Builds 75 frames, indexes 0 through 74, each shown for 5 ms, so one pass lasts 375 ms.
        for (int i = 0; i <= 74; i++) {

            // %02d pads to two digits: i = 3 gives pincode_loading03 and i = 74 gives
            // pincode_loading74.
            String fileName = "pincode_loading" + String.format("%02d", i);
            // getIdentifier searches the raw resources by name and returns 0 when none matches,
            // and getDrawable then throws for that id.
            int id = getActivity().getResources()
                                    .getIdentifier(
                                            fileName,
                                            "raw",
                                            getActivity().getPackageName());
            frameAnimation.addFrame(getContext().getDrawable(id), 5);

        }
        // The animation becomes the ImageView's background, not its image content.
        this.imgLoading.setBackground(frameAnimation);
        frameAnimation.start();
    }

    public void updateResult() {
        this.title.setText(R.string.title_test_result);
        // A result other than these three, including null, leaves the sub-title text as it was,
        // while the rest of the result view still appears.
        if (this.testResult == NetworkQuality.k_EResultExcellent) {
            this.subTitle.setText(getString(R.string.nw_test_result_excellent));
        } else if (this.testResult == NetworkQuality.k_EResultFair) {
            this.subTitle.setText(getString(R.string.nw_test_result_fair));
        } else if (this.testResult == NetworkQuality.k_EResultPoor) {
            this.subTitle.setText(getString(R.string.nw_test_result_poor));
        }
        this.subTitle.setMinLines(2);
        // GONE also frees the spinner's layout space; the animation itself is not stopped here.
        this.imgLoading.setVisibility(View.GONE);
        this.btnConfirm.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister is in onDestroyView, so the bus holds this popup from creation
        // until its view is destroyed.
        EventBus.getDefault().register(this);
    }


    @OnClick(R.id.btn_confirm_test_nw)
    public void confirm() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Multiplied before the division: 480 dpi gives 600 px and 420 dpi 525 px.
        final int screenDpi = getResources().getDisplayMetrics().densityDpi;

        // Height of 200 dp, scaled by the density factor.
        bottomSheet.getLayoutParams().height = 200 * screenDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    // Event 13 carries the measured quality; event 14 is shown as a poor result.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(StatusEvent event){

        // ThreadMode.MAIN delivers this method on the main thread, which the view changes in
        // updateResult need.
        if (event.getType() == 13) {
            // The cast throws ClassCastException if the payload is not an Integer.
            this.testResult = NetworkQuality.fromInt((Integer)event.getPayload());
            updateResult();

        } else if (event.getType() == 14) {
            this.testResult = NetworkQuality.k_EResultPoor;
            updateResult();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this call, the default EventBus would keep a reference to this popup and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
