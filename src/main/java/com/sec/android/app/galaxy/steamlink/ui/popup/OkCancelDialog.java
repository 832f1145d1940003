/*
 * Shows a two-button bottom-sheet popup whose title comes from the inherited title field, or from
 * saved state after recreation. Cancel only dismisses. OK picks its action from the title text:
 * "remove" removes the selected PC through ScanningActivity, and "quit streaming" stops streaming
 * and relaunches the shell. Otherwise, when pendingAction is 0, OK terminates the client, opens
 * the home screen and finishes the host activity. onSaveInstanceState saves the title, so a
 * rotated or recreated dialog keeps it.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.content.Intent;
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
import com.sec.android.app.galaxy.steamlink.SteamApplication;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.ui.MainActivity;
import com.sec.android.app.galaxy.steamlink.ui.ScanningActivity;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.valvesoftware.steamlink.SteamLink;

public class OkCancelDialog extends BottomSheetPopup {

    @BindView(R.id.title_bottom)
    TextView titleDialog;

    /**
     * Defaults to 0 and is not saved with the title, so OK on a title matching neither phrase
     * terminates the client unless another value is set first.
     */
    int pendingAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_two_btn_select, container, false);
        this.bindings = ButterKnife.bind(this, v);


        Logger.logInfo("onCreateView OKCanCel dialog");
        // On first creation, title keeps whatever the inherited field already holds.
        if (savedInstanceState != null) {
            // A recreated dialog takes its title back from the saved state.
            title = savedInstanceState.getString("dialog_title");
        }
        // A null title shows an empty text view.
        titleDialog.setText(title);
        return v;
    }


    @OnClick({R.id.cancel_btn_bottom, R.id.ok_btn_bottom})
    public void actionButton(Button b) {
        Logger.logInfo(title);
        switch (b.getId()) {
            case R.id.ok_btn_bottom:
                if (title != null) {
                    // The match is a case-sensitive substring test, so the outcome depends on the
                    // title's exact wording, and "remove" is checked before "quit streaming".
                    if (title.contains("remove")) {
                        // The cast throws ClassCastException unless the host activity is a
                        // ScanningActivity.
                        ScanningActivity activity = (ScanningActivity) getActivity();
                        activity.removePc(activity.getSelectedPc());
                        dismiss();
                        // Returning here skips the pendingAction checks and the reset to -1 below.
                        return;
                    } else if (title.contains("quit streaming")) {
                        CoreNativeService.stopStreaming();
                        SteamLink.relaunchShell(getContext().getPackageName());
                        dismiss();
                        return;
                    }
                }

                // Reached for OK only when the title matches neither phrase; the home intent is
                // sent before the host activity finishes.
                if (title != null && pendingAction == 0) {
                    CoreNativeService.terminateClient();
                    SteamApplication.getInstance().onClientTerminated();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
                if (title != null && pendingAction == 1) {
                    if (getActivity() instanceof MainActivity) {
                    }

                }
                break;
            case R.id.cancel_btn_bottom:
                break;
        }
        // Every path that reaches this line resets the value, cancel included, so a later OK on
        // the same instance skips both pendingAction branches.
        pendingAction = -1;
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("onCreate dialog");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under dialog_title, the key onCreateView reads back when savedInstanceState is
        // not null.
        outState.putString("dialog_title", this.title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logWarning("destroy dialog");
    }
}
