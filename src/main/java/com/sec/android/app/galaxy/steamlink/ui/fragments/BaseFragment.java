/*
 * Base for settings pages: subclasses store their view bindings in unbinder, and onDestroyView
 * releases them once and clears the field so a later view can be bound again. showView and
 * hideView switch a view between visible and gone, and they log a warning instead of throwing when
 * the view is null.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

import com.sec.android.app.galaxy.steamlink.util.Logger;

/**
 * Base of the settings pages: keeps the page's view bindings until its view is destroyed.
 */
public class BaseFragment extends Fragment {
    /**
     * Null means there is nothing to release.
     */
    public Unbinder unbinder;

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Logger.logWarning("View null");
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Logger.logWarning("View null");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // An Unbinder such as SystemFragment_ViewBinding throws when it is unbound twice, so
            // the field is cleared straight after.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
