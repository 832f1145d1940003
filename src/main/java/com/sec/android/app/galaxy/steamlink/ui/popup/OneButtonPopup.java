/*
 * Shows a bottom-sheet popup with one title and one button whose texts come from setPopupData.
 * That call has to happen before the view is created. onCreateView dismisses the popup when any of
 * the three values is unset, and a click on the button always dismisses it.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.util.Logger;

public class OneButtonPopup extends BottomSheetPopup {
    @BindView(R.id.one_button_popup_title)
    TextView title;
    @BindView(R.id.one_button_popup_btn)
    Button btn;
    /**
     * These three values are not saved in onSaveInstanceState, so a recreated popup has null texts
     * and dismisses itself in onCreateView.
     */
    private String dialogTitle;
    private String buttonText;
    private int buttonType = -1;

    public OneButtonPopup() {
        Logger.logTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_one_button, container, false);
        this.bindings = ButterKnife.bind(this, v);

        // dismiss does not end this method: the texts are still set, possibly to null, and the
        // view is returned.
        if (dialogTitle == null || buttonText == null || buttonType == -1) {
            dismiss();
        }
        title.setText(dialogTitle);
        btn.setText(buttonText);


        return v;
    }

    /**
     * A buttonType of -1 counts as unset and leads to immediate dismissal.
     */
    public void setPopupData(String title, String button, int buttonType) {
        this.dialogTitle = title;
        this.buttonText = button;
        this.buttonType = buttonType;
    }

    @OnClick(R.id.one_button_popup_btn)
    public void actionButton(Button b) {
        // Logs the inherited title field, not dialogTitle, which setPopupData fills.
        Logger.logInfo(super.title);

        if (buttonType == 6) {
        }
        if (buttonType == 9) {
        }
        // Dismisses whatever the buttonType is.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarning("destroy dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
