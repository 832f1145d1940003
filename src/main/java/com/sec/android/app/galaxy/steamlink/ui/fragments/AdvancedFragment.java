/*
 * Shows and edits the advanced streaming settings. The screen loads one CStreamingClientConfig
 * from CoreNativeService, turns its stored values into selected rows in several radio-style lists,
 * and on each click writes the new value back into that config and saves it whole. Desktop
 * streaming is kept apart from the config: it lives in a preference and is pushed through its own
 * native call. One shared sub-list picks either a bitrate limit or a resolution, and the
 * showingBandwidth flag decides which one listAddClick edits and which summary the return button
 * refreshes. onCreate must run before onCreateView, because the resolution string arrays are
 * filled there.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.CStreamingClientConfig;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdvancedFragment extends BaseFragment {

    @BindView(R.id.listview_advanced)
    ScrollView mainLayout;
    @BindView(R.id.listview)
    ScrollView mAddLayout;
    @BindView(R.id.streaming_listview)
    ListView mBigPictureListView;
    @BindView(R.id.bandwidth_setup_list)
    ListView mBandwidthListView;
    @BindView(R.id.performance_overlay)
    ListView mPerformanceListView;
    @BindView(R.id.HEVC_setup)
    ListView mHEVCListView;
    @BindView(R.id.addadvlist)
    ListView addListView;
    @BindView(R.id.advanced_text)
    TextView labelTextview;
    @BindView(R.id.resolution_text)
    TextView resTextView;
    @BindView(R.id.res_value)
    TextView resValue;

    /**
     * The in-memory config that every handler edits and saves whole; resetAdvancedOption replaces
     * it with a new instance.
     */
    private CStreamingClientConfig streamingConfig;

    private OptionAdapter streamAdapter;

    private OptionAdapter bandwidthAdapter;

    private OptionAdapter performanceAdapter;

    private OptionAdapter hevcAdapter;

    private OptionAdapter resolutionAdapter;

    private OptionAdapter bitrateAdapter;

    private List<OptionItem> onOffItems;
    private List<OptionItem> bandwidthItems;
    private List<OptionItem> bandwidthLimitItems;

    /**
     * Shared by the performance and HEVC adapters. Each adapter keeps its own selectedIndex and
     * getView recomputes selected from it on every bind, so the two lists show their choices
     * independently.
     */
    private List<OptionItem> commonItems;

    private List<OptionItem> resolutionItems;

    private String labelText = "";

    private String[] resolutionLabels;
    private String[] resolutionTexts;
    private String[] resolutionValues;

    /**
     * All of these indices are row positions in their lists. For performance and HEVC, row 0 means
     * enabled and row 1 means disabled, so the default of 1 means off.
     */
    private int resolutionIndex = 1; //default 1080p

    private int bitrateIndex = 1;

    private int desktopStreamingIndex = 0;

    private int bandwidthIndex = 0;

    private int performanceIndex = 1;

    private int hevcIndex = 1;

    /**
     * True while the sub-list shows bitrate limits, false while it shows resolutions.
     */
    private boolean showingBandwidth = false;

    public AdvancedFragment() {
        Logger.logTrace();
    }

    /**
     * Needs resolutionTexts, which onCreate fills. A stored width not listed in the switch keeps the
     * previous index. The width-to-index table must mirror listAddClick.
     */
    private void initResolutionOptions() {
        // create items
        resolutionItems = new ArrayList<>();
        for (int i = 0; i < resolutionTexts.length; i++) {
            resolutionItems.add(new OptionItem(resolutionTexts[i],false, -1 ));
        }
        // Only the width is matched; the height is never read back. For example, a stored width of
        // 1600 selects row 2.
        int resolutionX = streamingConfig.getMaximum_resolution_x();
        switch (resolutionX){
            case 3840:
                resolutionIndex = 0;
                break;
            case 1920:
                resolutionIndex = 1;
                break;
            case 1600:
                resolutionIndex = 2;
                break;
            case 1280:
                resolutionIndex = 3;
                break;
            case 852:
                resolutionIndex = 4;
                break;
        }
    }
    private void selectOption (OptionAdapter adapter, int position) {
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }

    private void initBandwidthOptions() {
        bandwidthItems = new ArrayList<>();
        int i;
        final String[] items = getResources().getStringArray(R.array.bandwidth_setup);
        for ( i = 0; i < items.length; i++) {
            // Only row 2, the limited-bandwidth row, gets an icon. In getView a positive iconRes
            // makes the subtitle view visible, which is where the current limit is shown; -1 means
            // no icon.
            bandwidthItems.add(new OptionItem(items[i], false, i == 2 ? R.drawable.arrow_right : -1));
        }
        bandwidthLimitItems = new ArrayList<>();
        final String[] limitItems = getResources().getStringArray(R.array.bandwidth_limit);
        for (i = 0; i < limitItems.length; i++) {
            bandwidthLimitItems.add(new OptionItem(limitItems[i], false, -1));
        }
        // Stored kbps maps to rows: -1 is row 0, 0 is row 1, and any listed limit is row 2 with
        // bitrateIndex set to that limit's place in bandwidth_limit. For example, 10000 gives
        // bandwidthIndex 2 and bitrateIndex 2. This is the inverse of bandwidthItemClick and
        // applyBitrateLimit. An unlisted value keeps the defaults of 0 and 1.
        int limitBandwidth = streamingConfig.getMaximum_bitrate_kbps();
        switch (limitBandwidth) {
            case 0:
                bandwidthIndex = 1;
                break;
            case -1:
                bandwidthIndex = 0;
                break;
            case 3000:
                bandwidthIndex = 2;
                bitrateIndex = 0;
                break;
            case 5000:
                bandwidthIndex = 2;
                bitrateIndex = 1;
                break;
            case 10000:
                bandwidthIndex = 2;
                bitrateIndex = 2;
                break;
            case 15000:
                bandwidthIndex = 2;
                bitrateIndex = 3;
                break;
            case 20000:
                bandwidthIndex = 2;
                bitrateIndex = 4;
                break;
            case 25000:
                bandwidthIndex = 2;
                bitrateIndex = 5;
                break;
            case 30000:
                bandwidthIndex = 2;
                bitrateIndex = 6;
                break;
            case 50000:
                bandwidthIndex = 2;
                bitrateIndex = 7;
                break;
        }
    }

    /**
     * Shows the sub-list; called when it opens through showSection. showMainLayout is its
     * counterpart, called from onClick.
     */
    private void showAddLayout(){
        hideView(mainLayout);
        showView(mAddLayout);
    }

    private void showMainLayout(){
        showView(mainLayout);
        hideView(mAddLayout);
    }

    private void initStreamingOptions() {
        // The stored preference is pushed to the native side every time the view is built, so both
        // agree before the list shows.
        boolean desktopStreamingEnabled = PreferenceHelper.getBoolean(getContext(), "start_streaming_desktop", false);
        CoreNativeService.changeDesktopStreaming(desktopStreamingEnabled);
        //create items
        onOffItems = new ArrayList<>();
        final String[] items = getResources().getStringArray(R.array.on_off_setup);
        for (int i = 0; i < items.length; i++) {
            onOffItems.add(new OptionItem(items[i], false, -1));
        }
        // Row 1 is on and row 0 is off, the same mapping streamItemClick uses.
        desktopStreamingIndex = desktopStreamingEnabled ? 1 : 0;
    }

    /**
     * Chooses the sub-list by checking whether the option text contains a localized string. Each
     * branch attaches its adapter to addListView, switches layouts, sets the header and sets
     * showingBandwidth. The resolution branch matches on resolution_label but shows resolution_adv
     * as its header.
     */
    private void showSection(String option) {
        if (option.contains(getString(R.string.bandwidth_adv))) {
            showingBandwidth = true;
            // The current choice is set before the adapter is attached, so the first draw shows it
            // already checked.
            bitrateAdapter.setSelectedIndex(bitrateIndex);
            addListView.setAdapter(bitrateAdapter);
            showAddLayout();
            labelText = getString(R.string.bandwidth_adv);
            labelTextview.setText(labelText);
        }
        if (option.contains(getString(R.string.resolution_label))) {
            resolutionAdapter.setSelectedIndex(resolutionIndex);
            addListView.setAdapter(resolutionAdapter);
            showAddLayout();
            labelText = getString(R.string.resolution_adv);
            labelTextview.setText(labelText);
            showingBandwidth = false;
        }
    }

    private void initCommonOptions() {
        commonItems = new ArrayList<>();
        final String[] items = getResources().getStringArray(R.array.common_setup);
        for (int i = 0; i < items.length; i++) {
            commonItems.add(new OptionItem(items[i], false, -1));
        }
        // A true flag maps to row 0 (on) and a false flag to row 1 (off).
        performanceIndex = streamingConfig.getEnable_performance_overlay() ? 0 : 1;
        hevcIndex = streamingConfig.getEnable_video_hevc() ? 0 : 1;
    }

    /**
     * Converts a bitrate row into kbps and saves the config; for example, row 3 becomes 15000. A
     * row outside 0 to 7 returns before the save. The table must stay in step with the one in
     * initBandwidthOptions.
     */
    private void applyBitrateLimit(int position) {
        switch (position) {
            case 0:
                streamingConfig.setMaximum_bitrate_kbps(3000);
                break;
            case 1:
                streamingConfig.setMaximum_bitrate_kbps(5000);
                break;
            case 2:
                streamingConfig.setMaximum_bitrate_kbps(10000);
                break;
            case 3:
                streamingConfig.setMaximum_bitrate_kbps(15000);
                break;
            case 4:
                streamingConfig.setMaximum_bitrate_kbps(20000);
                break;
            case 5:
                streamingConfig.setMaximum_bitrate_kbps(25000);
                break;
            case 6:
                streamingConfig.setMaximum_bitrate_kbps(30000);
                break;
            case 7:
                streamingConfig.setMaximum_bitrate_kbps(50000);
                break;
            default:
                return;
        }
        CoreNativeService.saveStreamingSettings(streamingConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_advanced, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Config is loaded before the init methods, which read it. The resolution arrays come from
        // onCreate, which must already have run.
        streamingConfig = CoreNativeService.loadStreamingSettings();
        initStreamingOptions();
        initResolutionOptions();
        initCommonOptions();
        initBandwidthOptions();
        streamAdapter = new OptionAdapter(this, onOffItems);
        streamAdapter.setSelectedIndex(desktopStreamingIndex);
        mBigPictureListView.setAdapter(streamAdapter);
        // The limited row's subtitle shows the label of the current limit; bitrateIndex 1 shows
        // the second entry of bandwidth_limit.
        bandwidthItems.get(2).setSubtitle(bandwidthLimitItems.get(bitrateIndex).label);
        bandwidthAdapter = new OptionAdapter(this, bandwidthItems);
        bandwidthAdapter.setSelectedIndex(bandwidthIndex);
        mBandwidthListView.setAdapter(bandwidthAdapter);
        // resolutionIndex indexes three parallel arrays, which must keep the same order as the
        // width table in initResolutionOptions and listAddClick.
        resTextView.setText(resolutionLabels[resolutionIndex]);
        resValue.setText(resolutionValues[resolutionIndex]);
        resolutionAdapter = new OptionAdapter(this, resolutionItems);
        // These two adapters are not attached here; showSection attaches one of them to
        // addListView when the sub-list opens.
        bitrateAdapter = new OptionAdapter(this, bandwidthLimitItems);
        performanceAdapter = new OptionAdapter(this, commonItems);
        performanceAdapter.setSelectedIndex(performanceIndex);
        mPerformanceListView.setAdapter(performanceAdapter);
        hevcAdapter = new OptionAdapter(this, commonItems);
        hevcAdapter.setSelectedIndex(hevcIndex);
        mHEVCListView.setAdapter(hevcAdapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logTrace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolutionTexts = getResources().getStringArray(R.array.resolution_limit_txt);
        resolutionLabels = getResources().getStringArray(R.array.resolution_limit_label);
        resolutionValues = getResources().getStringArray(R.array.resolution_limit);
        Logger.logTrace();
    }

    @OnItemClick(R.id.addadvlist)
    public void listAddClick(int position) {
        // Turns the flag into 0 or 1: case 1 edits the bitrate limit and case 0 edits the
        // resolution.
        switch(showingBandwidth ? 1 : 0) {
            case 1:
                selectOption(bitrateAdapter, position);
                bitrateIndex = position;
                applyBitrateLimit(bitrateIndex);
                break;
            case 0:
                selectOption(resolutionAdapter, position);
                resolutionIndex = position;
                // Converts a row into a width and height pair; for example, row 2 becomes 1600 by
                // 900. This is the inverse of the width lookup in initResolutionOptions.
                switch (position) {
                    case 0:
                        streamingConfig.setMaximum_resolution_x(3840);
                        streamingConfig.setMaximum_resolution_y(2160);
                        break;
                    case 1:
                        streamingConfig.setMaximum_resolution_x(1920);
                        streamingConfig.setMaximum_resolution_y(1080);
                        break;
                    case 2:
                        streamingConfig.setMaximum_resolution_x(1600);
                        streamingConfig.setMaximum_resolution_y(900);
                        break;
                    case 3:
                        streamingConfig.setMaximum_resolution_x(1280);
                        streamingConfig.setMaximum_resolution_y(720);
                        break;
                    case 4:
                        streamingConfig.setMaximum_resolution_x(852);
                        streamingConfig.setMaximum_resolution_y(480);
                        break;
                    default:
                        return;
                }
                CoreNativeService.saveStreamingSettings(streamingConfig);
                break;
            default:
                return;
        }

    }

    /**
     * Row 0 stores -1 and row 1 stores 0. Row 2 reapplies the last chosen limit and opens the
     * bitrate sub-list.
     */
    @OnItemClick(R.id.bandwidth_setup_list)
    public void bandwidthItemClick(int position) {
        selectOption(bandwidthAdapter, position);
        switch (position) {
            case 0:
                streamingConfig.setMaximum_bitrate_kbps(-1);
                bandwidthIndex = 0;
                break;
            case 1:
                streamingConfig.setMaximum_bitrate_kbps(0);
                bandwidthIndex = 1;
                break;
            case 2:
                bandwidthIndex = 2;
                // Choosing the limited row writes a concrete kbps value right away, taken from
                // bitrateIndex, before the user picks in the sub-list.
                applyBitrateLimit(bitrateIndex);
                showSection(getString(R.string.bandwidth_adv));
                break;
            default:
                return;
        }

        CoreNativeService.saveStreamingSettings(streamingConfig);
    }

    @OnItemClick(R.id.HEVC_setup)
    public void hevcItemClick(int position) {
        selectOption(hevcAdapter, position);
        switch (position) {
            case 0:
                streamingConfig.setEnable_video_hevc(true);
                break;
            case 1:
                streamingConfig.setEnable_video_hevc(false);
                break;
            default:
                return;
        }
        CoreNativeService.saveStreamingSettings(streamingConfig);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logWarning("");
    }

    @OnItemClick(R.id.performance_overlay)
    public void performanceItemClick(int position) {
        selectOption(performanceAdapter, position);
        switch (position) {
            case 0:
                streamingConfig.setEnable_performance_overlay(true);
                break;
            case 1:
                streamingConfig.setEnable_performance_overlay(false);
                break;
            default:
                return;
        }
        CoreNativeService.saveStreamingSettings(streamingConfig);
    }

    /**
     * Returns from the sub-list and refreshes the summary on the main screen, chosen by
     * showingBandwidth.
     */
    @OnClick(R.id.btn_return)
    public void onClick() {
        showMainLayout();
        if (showingBandwidth) {
            bandwidthItems.get(2).setSubtitle(bandwidthLimitItems.get(bitrateIndex).label);
            // The subtitle is stored on the item, so the list has to rebind before the new label
            // shows.
            bandwidthAdapter.notifyDataSetChanged();
        }
        else {
            resValue.setText(resolutionValues[resolutionIndex]);
            resTextView.setText(resolutionLabels[resolutionIndex]);
        }
    }

    /**
     * Starts from a fresh config and then sets the resolution to 1920 by 1080 explicitly. The
     * bandwidth, performance and HEVC rows are only reselected; their config fields keep whatever
     * a new CStreamingClientConfig holds. The bitrate sub-list goes back to row 1.
     */
    @OnClick(R.id.reset_defaults)
    public void resetAdvancedOption() {
        //init streaming settings
        streamingConfig = new CStreamingClientConfig();
        desktopStreamingIndex = 0;
        selectOption(streamAdapter, desktopStreamingIndex);
        // Desktop streaming is not part of the config, so the reset clears both the native state
        // and the preference.
        CoreNativeService.changeDesktopStreaming(false);
        PreferenceHelper.putBoolean(getContext(), "start_streaming_desktop", false);
        //=============bandwidth setting
        bandwidthIndex = 0;
        bitrateIndex = 1;
        selectOption(bandwidthAdapter, bandwidthIndex);
        selectOption(bitrateAdapter, bitrateIndex);
        bandwidthItems.get(2).setSubtitle(bandwidthLimitItems.get(bitrateIndex).label);
        //=============resolution setting
        resolutionIndex = 1;
        selectOption(resolutionAdapter, resolutionIndex);
        streamingConfig.setMaximum_resolution_x(1920);
        streamingConfig.setMaximum_resolution_y(1080);
        resValue.setText(resolutionValues[resolutionIndex]);
        resTextView.setText(resolutionLabels[resolutionIndex]);
        //==================performance overlay
        performanceIndex = 1;
        selectOption(performanceAdapter, performanceIndex);
        //====================HEVC
        hevcIndex = 1;
        selectOption(hevcAdapter, hevcIndex);
        CoreNativeService.saveStreamingSettings(streamingConfig);
    }

    @OnClick(R.id.resolution_layout)
    public void showResLayout() {
        showSection(getString(R.string.resolution_label));
    }

    /**
     * Keeps the native state and the stored preference in step. The config is not saved here
     * because this setting is not part of it. Rows other than 0 and 1 only move the checkmark.
     */
    @OnItemClick(R.id.streaming_listview)
    public void streamItemClick(int position) {
        selectOption(streamAdapter, position);
        switch (position) {
            case 0:
                CoreNativeService.changeDesktopStreaming(false);
                PreferenceHelper.putBoolean(getContext(), "start_streaming_desktop", false);
                break;
            case 1:
                CoreNativeService.changeDesktopStreaming(true);
                PreferenceHelper.putBoolean(getContext(), "start_streaming_desktop", true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One list row: label is the main text, subtitle is the secondary text and starts empty, and
     * iconRes is -1 when the row has no icon.
     */
    private static final class OptionItem {
        String label;
        boolean selected;
        int iconRes;
        String subtitle;

        public OptionItem(String label, boolean selected, int iconRes) {
            this.label = label;
            this.selected = selected;
            this.iconRes = iconRes;
            this.subtitle = "";
        }

        public void setSubtitle(String subTitle) {
            this.subtitle = subTitle;
        }
    }

    /**
     * A single-choice list adapter: the row at selectedIndex is drawn checked and in white, and
     * the other rows are drawn unchecked and grey. The fragment is held through a WeakReference
     * and is used only to get a context for the focus animations.
     */
    private static final class OptionAdapter extends BaseAdapter {
        private List<OptionItem> items;
        private int selectedIndex;

        private WeakReference<AdvancedFragment> fragmentRef;

        public OptionAdapter(AdvancedFragment fragment, List<OptionItem> items) {
            this.items = items;
            this.fragmentRef = new WeakReference<>(fragment);
            Logger.logInfo("Init Adapter Advanced");
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard view-holder reuse: a new row inflates the layout and tags it with its child
            // views, and a recycled row reads them back from the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_advanced_setting_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.adv_name_item);
                holder.optionView = convertView.findViewById(R.id.adv_option_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OptionItem item = (OptionItem) getItem(position);
            holder.nameView.setText(item.label);
            holder.optionView.setText(item.subtitle);

            // selected is recomputed from the adapter's own index on every bind, so a value left
            // by another adapter sharing the same items has no effect.
            item.selected = position == selectedIndex;
            if (item.selected) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_icon, 0, 0, 0);
                holder.nameView.setTextColor(Color.WHITE);
                holder.optionView.setTextColor(Color.WHITE);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nor_check, 0, 0, 0);
                holder.nameView.setTextColor(Color.parseColor("#939496"));
                holder.optionView.setTextColor(Color.parseColor("#939496"));
            }

            // A positive iconRes only makes the subtitle view visible; the icon resource itself is
            // not drawn here.
            if (item.iconRes > 0) {
                holder.optionView.setVisibility(View.VISIBLE);
            }

            // The listener is set again on each bind. A row that gains focus plays the enlarge
            // animation and keeps its end state because fillAfter is true; a row that loses focus
            // plays the shrink animation without keeping it. bringToFront draws the row above its
            // neighbours.
            convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int animationId = hasFocus ? R.anim.enlarg : R.anim.decrease;
                    Animation animation = AnimationUtils.loadAnimation(fragmentRef.get().getContext(), animationId);
                    animation.setBackgroundColor(Color.TRANSPARENT);
                    animation.setFillAfter(hasFocus);
                    v.startAnimation(animation);
                    animation.start();
                    v.bringToFront();
                }
            });

            return convertView;
        }

        private static final class ViewHolder {
            TextView nameView;
            TextView optionView;
        }
    }

}
