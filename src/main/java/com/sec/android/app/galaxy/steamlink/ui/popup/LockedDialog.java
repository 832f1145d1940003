/*
 * Shows the popup_locked_screen layout as a bottom-sheet popup with a single button. When the view
 * is created, ButterKnife binds that button's click to cancelLocked, which only dismisses the
 * popup.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;

public class LockedDialog extends BottomSheetPopup {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_locked_screen, container, false);
        // The Unbinder is kept in the inherited bindings field.
        this.bindings = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick(R.id.ok_btn_bottom)
    public void cancelLocked() {
        dismiss();
    }
}
