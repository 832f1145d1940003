/*
 * Builds the language list as a single ListView. Each row shows a language's name, and the row
 * whose code equals the code read when the view was created gets the check icon and white text. A
 * tap stores and applies that language through LocaleManager, then posts StatusEvent 1 on the
 * default EventBus.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.LocaleManager;
import com.sec.android.app.galaxy.steamlink.model.Language;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Settings page 2: the languages of LocaleManager with the current one checked. A choice is
 * stored and applied, and StatusEvent 1 tells the screens to re-read their texts.
 */
public class LanguageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.fragment_language, container, false);
        final List<Language> languages = LocaleManager.getLanguages(getContext());
        // Read once when the view is built; every row is compared against this value.
        final String currentCode = LocaleManager.getCurrentLanguage(getContext()).getCode();
        listView.setAdapter(new ArrayAdapter<Language>(getContext(), R.layout.fragment_system_item,
                R.id.system_item, languages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses a fragment_system_item row and fills
                // system_item with the item's toString; the lines below then replace that text
                // with the name.
                View row = super.getView(position, convertView, parent);
                TextView label = row.findViewById(R.id.system_item);
                Language language = getItem(position);
                // Rows are matched by code, not by object identity, so a list loaded separately
                // from the current language still finds it.
                boolean current = language.getCode().equals(currentCode);
                label.setText(language.getName());
                // Both branches set the left drawable, so a reused row never keeps the icon of the
                // language it showed before.
                label.setCompoundDrawablesWithIntrinsicBounds(current ? R.drawable.check_icon : R.drawable.nor_check, 0, 0, 0);
                // The colour is also set in both branches, for the same reason: non-current rows
                // get a fixed non-white colour.
                label.setTextColor(current ? Color.WHITE : Color.parseColor("#939496"));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so it maps to the
                // tapped language.
                LocaleManager.setLanguage(getContext(), languages.get(position));
                // Posted after setLanguage has run, so anything handling the event runs with the
                // new language already stored.
                EventBus.getDefault().post(new StatusEvent(1));
            }
        });
        return listView;
    }
}
