/*
 * A base bottom-sheet dialog fragment that puts the host activity's window into sticky immersive
 * mode when the fragment is created, and restores that mode whenever the fullscreen flag is
 * cleared. In onStart it sizes the sheet container from peekHeight. It then posts a runnable that,
 * after layout, sets the sheet behavior's peek height to the content's measured height. Subclasses
 * keep their ButterKnife binding in bindings, which onDestroyView releases, and can set title
 * before the sheet is shown.
 */
package com.sec.android.app.galaxy.steamlink.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.util.Logger;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

public class BottomSheetPopup extends BottomSheetDialogFragment {

    /**
     * The design_bottom_sheet container looked up in onStart; it is null until the dialog has
     * started.
     */
    View bottomSheet;
    protected String title;
    protected Unbinder bindings;

    /**
     * A value in dp converted in onStart(); -2 (wrap content) is kept as is.
     */
    private float peekHeight = -2;

    /**
     * Holds the decor view and the exact flag set that applyImmersiveMode applied, so the same
     * mode can be set again later.
     */
    private static final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

        private View view;
        private int flags;

        public SystemUiListener(View view, int flags) {
            this.view = view;
            this.flags = flags;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Re-applies the flags once the status bar comes back
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Setting the whole stored flag set again hides the bars once more; the STICKY
                // flag makes later swipes reveal them only briefly.
                view.setSystemUiVisibility(flags);
            }
        }
    }

    private static final class SheetPeekRunnable implements Runnable {

        private View view;

        public SheetPeekRunnable(View view) {
            this.view = view;
        }

        /**
         * Runs from view.post, so the content has been measured by the time getMeasuredHeight is
         * read.
         */
        public void run() {
            // Peek height follows the measured height of the content
            final View parent = (View) view.getParent();
            // The casts require that the content's parent sit in a CoordinatorLayout whose
            // behavior is a BottomSheetBehavior, as in the design bottom sheet dialog.
            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
            parent.setBackgroundColor(665420);
        }
    }

    /**
     * Both null checks log and return without changing the window, so an early call before attach
     * simply skips immersive mode.
     */
    private void applyImmersiveMode() {
        Activity activity = getActivity();
        if (activity == null) {
            Logger.logWarning("Activity null");
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            Logger.logWarning("decorView null");
            return;
        }

        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
        // The listener gets the same flags value, so what it restores always matches what was
        // applied here.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, flags));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        applyImmersiveMode();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.logInfo("Start dialog");
        Dialog dialog = getDialog();
        if (dialog != null) {
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Negative values pass through unchanged, so the default -2 becomes
            // ViewGroup.LayoutParams.WRAP_CONTENT; a value such as 300 is treated as dp and
            // converted to pixels by SteamUtil.dpToPx.
            layoutParams.height = peekHeight < 0 ? (int) peekHeight : SteamUtil.dpToPx(getContext(), this.peekHeight);
        }

        final View view = getView();
        // The view must be non-null here, which holds for subclasses that return a view from
        // onCreateView.
        view.post(new SheetPeekRunnable(view));
    }

    @Override
    public void onDestroyView() {
        Logger.logTrace();
        super.onDestroyView();
        // bindings stays null for subclasses that never bind views, hence the check.
        if (bindings != null) {
            bindings.unbind();
        }
    }
}
