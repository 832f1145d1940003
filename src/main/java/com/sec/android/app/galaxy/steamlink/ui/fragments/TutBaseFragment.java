/*
 * Shows one tutorial page: a subclass supplies the page number, and onCreateView inflates the
 * shared tutorial layout and puts the matching entry of the tutorial_pages string array into its
 * text view.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.R;

/**
 * One tutorial page; the page number (1-based) picks its text.
 */
public abstract class TutBaseFragment extends Fragment {

    /**
     * 1-based, from 1 to the length of tutorial_pages; any other value makes the array lookup
     * throw.
     */
    public abstract int getPageNumber();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Page n reads index n - 1, so page 1 shows the first entry.
        String[] pages = getResources().getStringArray(R.array.tutorial_pages);
        ((TextView) view.findViewById(R.id.tutorial_text)).setText(pages[getPageNumber() - 1]);
        return view;
    }
}
