/*
 * Shows the installed version: onCreateView inflates the version layout and formats the
 * version_info string with the app's version name from SteamUtil.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.util.SteamUtil;

/**
 * Settings page 3: the installed version of the app.
 */
public class VersionInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_version, container, false);
        ((TextView) view.findViewById(R.id.version_text)).setText(
                getString(R.string.version_info, SteamUtil.getAppVersionName(getContext())));
        return view;
    }
}
