/*
 * Shows the streaming quality choices as a single-choice list and saves the choice through
 * CoreNativeService. onCreateView binds the views, loads the stored config, and turns its 1-based
 * quality into a 0-based row index. It then builds the option list from a string array resource.
 * The private adapter reads that list through a weak reference to the fragment and checks the row
 * that matches its selected index. A tap goes to onItemClick, which moves the check, redraws the
 * list and saves the new quality; options and streamingConfig are set only in onCreateView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.CStreamingClientConfig;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StreamingFragment extends BaseFragment {

  /**
   * Bound in onCreateView; item clicks reach onItemClick through the binding class.
   */
  @BindView(R.id.stream_option_list) ListView optionListView;
  private OptionAdapter optionAdapter;
  /**
   * 0-based row of the checked option; the stored quality is this value plus one.
   */
  private int selectedQuality = 1;
  /**
   * Read by OptionAdapter through its weak reference, so it must be filled before the adapter is
   * asked for rows.
   */
  private List<OptionItem> options;
  private CStreamingClientConfig streamingConfig;


  public StreamingFragment() {
    Logger.logTrace();
  }

  /**
   * Builds one unselected OptionItem per label in the stream_option array, in array order, so list
   * position i shows label i; an empty array gives an empty list.
   */
  private void loadOptions() {
    options = new ArrayList<>();
    String[] labels = getResources().getStringArray(R.array.stream_option);
    for (int i = 0; i < labels.length; i++) {
      options.add(new OptionItem(labels[i], false));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_streaming, container, false);
    unbinder = ButterKnife.bind(this, view);

    streamingConfig = CoreNativeService.loadStreamingSettings();
    // Stored quality is 1-based, list positions are 0-based
    selectedQuality = streamingConfig.getQuality() -1;

    loadOptions();

    optionAdapter = new OptionAdapter(this);
    // The index is set before setAdapter, so the first layout pass already draws the check on the
    // stored row.
    optionAdapter.setSelectedIndex(selectedQuality);
    optionListView.setAdapter(optionAdapter);
    // Requesting focus lets key navigation start in this list; row focus changes then run the
    // animations attached in getView.
    optionListView.requestFocus();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Logger.logInfo("onAttach Streaming fragment");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.logInfo("onViewCreated Streaming fragment");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Returns early when there is no activity; this skips only the trace log.
    if (getActivity() == null) {
      return;
    }
    Logger.logTrace();
  }



  @Override
  public void onDetach() {
    super.onDetach();
    Logger.logInfo("onDetach Streaming fragment");
  }



  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.logWarning("onDestroyView Streaming fragment");
  }

  /**
   * Example: tapping row 2 checks that row and saves quality 3, because the config stores 1-based
   * values. The setting is written on every tap, including a tap on the row that is already
   * checked.
   */
  @OnItemClick(R.id.stream_option_list)
  public void onItemClick(int position) {
    optionAdapter.setSelectedIndex(position);
    selectedQuality = position;
    // Makes every visible row rebind, so getView clears the old check and draws the new one.
    optionAdapter.notifyDataSetChanged();
    streamingConfig.setQuality(position + 1);
    CoreNativeService.saveStreamingSettings(streamingConfig);
  }

  private static final class OptionItem {

    String label;
    boolean selected;

    public OptionItem(String label, boolean selected) {
      this.label = label;
      this.selected = selected;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private static final class OptionAdapter extends BaseAdapter {

    private int selectedIndex;
    /**
     * The weak reference keeps the adapter from holding the fragment alive; every read of options
     * goes through it.
     */
    private WeakReference<StreamingFragment> fragmentRef;

    public OptionAdapter(StreamingFragment fragment) {
      Logger.logTrace();
      fragmentRef = new WeakReference<>(fragment);
    }

    public void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
      return fragmentRef.get().options.size();
    }

    @Override
    public Object getItem(int position) {
      return fragmentRef.get().options.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      StreamingOptionViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_streaming_item, parent, false);
        holder = new StreamingOptionViewHolder();
        holder.label = convertView.findViewById(R.id.fm_stream_tv);
        convertView.setTag(holder);
      } else {
        holder = (StreamingOptionViewHolder) convertView.getTag();
      }
      OptionItem item = fragmentRef.get().options.get(position);
      holder.label.setText(item.label);
      // The flag is recomputed from selectedIndex on each bind, so the stored flags never decide
      // what is drawn.
      item.selected = position == selectedIndex;
      if (item.selected) {
        holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_icon, 0, 0, 0);
        holder.label.setTextColor(Color.WHITE);
      } else {
        holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nor_check, 0, 0, 0);
        holder.label.setTextColor(Color.parseColor("#939496"));
      }
      // A new focus listener is set on every bind, replacing the one left on a recycled row.
      convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
                int animId = hasFocus ? R.anim.enlarg : R.anim.decrease;
                Animation animation = AnimationUtils.loadAnimation(fragmentRef.get().getContext(), animId);
                    animation.setBackgroundColor(Color.TRANSPARENT);
                // The end state is kept only when gaining focus; on losing focus the other
                // animation plays and the row then returns to its untransformed state.
                animation.setFillAfter(hasFocus);
                v.startAnimation(animation);
                animation.start();
                // Raises the animated row above its siblings so it draws on top of them.
                v.bringToFront();

        }
      });
      return convertView;
    }

    private static final class StreamingOptionViewHolder {

      TextView label;
    }
  }
}
