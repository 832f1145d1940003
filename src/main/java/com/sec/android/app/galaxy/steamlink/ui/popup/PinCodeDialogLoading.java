/*
 * Shows a PIN and the current PC name from CoreNativeService above a looping frame animation in a
 * bottom-sheet popup. onCreateView binds the views first, because showPin and loadLoadingFrames
 * both write to them. The one button stops streaming through CoreNativeService and dismisses.
 * onStart sets the sheet height from the screen density.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class PinCodeDialogLoading extends BottomSheetPopup {
    @BindView(R.id.img_pincode_loading)
    ImageView ivPinCodeLoading;

    @BindView(R.id.title_enter_pincode_pc)
    TextView tvTitle;

    @BindView(R.id.pincode)
    TextView tvPinCode;


    public PinCodeDialogLoading() {
        Logger.logTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_pincode, container, false);
        this.bindings = ButterKnife.bind(this, v);
        showPin();
        loadLoadingFrames();
        return v;
    }

    public void showPin() {
        String pcName = CoreNativeService.getCurrentPcName();
        // A null name from CoreNativeService is shown as N/A.
        if (pcName == null) {
            pcName = "N/A";
        }
        // Names longer than 12 characters are cut to 12 plus "...": a 15-character name becomes
        // its first 12 characters and three dots. A name of exactly 12 stays as is.
        if (pcName.length() > 12) {
            pcName = pcName.substring(0, 12) + "...";
        }
        // enter_pincode takes the shortened name as its format argument.
        tvTitle.setText(getString(R.string.enter_pincode, pcName));
        // The PIN is read once from the static curPin when the view is created, so later changes
        // to it are not shown.
        tvPinCode.setText(CoreNativeService.curPin);
    }

    public void loadLoadingFrames() {
        AnimationDrawable frameAnimation = new AnimationDrawable();
        // Builds 75 frames of 5 ms each, pincode_loading00 through pincode_loading74, looked up
        // among raw resources; a missing name gives id 0 and getDrawable throws.
        for (int i = 0; i <= 74; i++) {
            String fileName = "pincode_loading" + String.format("%02d", i);
            int id = getActivity().getResources()
                    .getIdentifier(
                            fileName,
                            "raw",
                            getActivity().getPackageName());
            frameAnimation.addFrame(getContext().getDrawable(id), 5);
        }
        ivPinCodeLoading.setBackground(frameAnimation);
        frameAnimation.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_enter_pincode)
    public void closeDialog() {
        // Streaming is stopped before the popup closes, so this button ends the session as well as
        // the popup.
        CoreNativeService.stopStreaming();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Multiplied before the division: 440 dpi gives 550 px.
        final int screenDpi = getResources().getDisplayMetrics().densityDpi;

        // Height of 200 dp, scaled by the density factor.
        bottomSheet.getLayoutParams().height = 200 * screenDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
