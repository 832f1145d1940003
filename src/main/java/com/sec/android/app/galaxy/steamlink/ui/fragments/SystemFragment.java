/*
 * Shows two on/off lists, one for vibration and one for sound, and stores each choice as a boolean
 * preference. loadSettings reads both preferences, turns them into row indexes and builds one item
 * list from the on_off_setup array. onCreateView gives that same list to two SystemAdapter
 * instances, each with its own selected index. A sound tap also tells CoreNativeService to turn
 * audio streaming on or off, while a vibration tap only writes the preference. Both preferences
 * default to true, so with nothing stored row 0 is checked in each list.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.controller.PreferenceHelper;
import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SystemFragment extends BaseFragment {

  private SystemAdapter soundAdapter;
  private SystemAdapter vibrationAdapter;
  /**
   * One list shared by both adapters; each item's selected flag is overwritten by whichever
   * adapter bound it last, so only each adapter's selectedIndex tells which row is checked.
   */
  private List<SystemItem> items;
  private int vibrationIndex = 0;
  private int soundIndex = 0;
  @BindView(R.id.fm_system_sound_list) ListView mSoundListView;
  @BindView(R.id.fm_system_vibration_list) ListView mVibrationListView;


  private void loadSettings() {
    boolean enableVibration = PreferenceHelper.getBoolean(getContext(), "vibration_setting", true);
    boolean enableSound = PreferenceHelper.getBoolean(getContext(), "enable_sound_setting", true);

    // Position 0 is "on", position 1 is "off"
    vibrationIndex = enableVibration ? 0 : 1;
    // Example: a stored false for sound gives index 1, the off row.
    soundIndex = enableSound ? 0 : 1;

    items = new ArrayList<>();
    String[] labels = getResources().getStringArray(R.array.on_off_setup);
    // Row order comes from the array, so the 0 = on, 1 = off mapping used here and in the click
    // handlers relies on that array's order.
    for (int i = 0; i < labels.length; i++)
      items.add(new SystemItem(labels[i], false));
  }

  /**
   * Moves the check in one list only; the other adapter keeps its own index.
   */
  private void selectItem(SystemAdapter systemAdapter, int position) {
    systemAdapter.setSelectedIndex(position);
    systemAdapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.logTrace();
    View view = inflater.inflate(R.layout.fragment_system, container, false);
    unbinder = ButterKnife.bind(this, view);

    loadSettings();
    vibrationAdapter = new SystemAdapter(items);
    vibrationAdapter.setSelectedIndex(vibrationIndex);
    mVibrationListView.setAdapter(vibrationAdapter);
    
    // The sound adapter reuses the same items list as the vibration adapter.
    soundAdapter = new SystemAdapter(items);
    soundAdapter.setSelectedIndex(soundIndex);
    mSoundListView.setAdapter(soundAdapter);

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Row 0 enables audio streaming and row 1 disables it; each updates the native side before
   * saving the preference. Any other position moves the check but changes nothing.
   */
  @OnItemClick(R.id.fm_system_sound_list)
  public void soundItemClick(int position) {
    selectItem(soundAdapter, position);
    switch (position) {
      case 0:
          CoreNativeService.setEnableAudioStreaming(true);
          PreferenceHelper.putBoolean(getContext(), "enable_sound_setting", true);
          break;

      case 1:
        CoreNativeService.setEnableAudioStreaming(false);
        PreferenceHelper.putBoolean(getContext(), "enable_sound_setting", false);
        break;
    }
  }

  /**
   * Only the stored preference changes; nothing here applies vibration right away. Positions other
   * than 0 and 1 just move the check.
   */
  @OnItemClick(R.id.fm_system_vibration_list)
  public void vibrationItemClick(int position) {
    selectItem(vibrationAdapter, position);
    switch (position) {
      case 0:
        PreferenceHelper.putBoolean(getContext(), "vibration_setting", true);
        break;

      case 1:
        PreferenceHelper.putBoolean(getContext(), "vibration_setting", false);
        break;
    }
  }

  private static final class SystemItem {

    String label;
    boolean selected;

    public SystemItem(String label, boolean selected) {
      this.label = label;
      this.selected = selected;
    }
  }

  private static final class SystemAdapter extends BaseAdapter {

    private int selectedIndex;
    private List<SystemItem> items;

    public SystemAdapter(List<SystemItem> items) {
      this.items = items;
      Logger.logInfo("Init Adapter System");
    }

    public void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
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
    public View getView(int position, View convertView, ViewGroup parent) {
      SystemViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_system_item, parent, false);
        holder = new SystemViewHolder();
        holder.label = convertView.findViewById(R.id.system_item);
        convertView.setTag(holder);
      } else {
        holder = (SystemViewHolder) convertView.getTag();
      }
      SystemItem item = items.get(position);
      holder.label.setText(item.label);
      // Recomputed from this adapter's own index on every bind, so sharing the items list with the
      // other adapter does not mix up the check marks.
      item.selected = position == selectedIndex;
      if (item.selected) {
        holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_icon, 0, 0, 0);
        holder.label.setTextColor(Color.WHITE);
      } else {
        holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nor_check, 0, 0, 0);
        holder.label.setTextColor(Color.parseColor("#939496"));
      }
      return convertView;
    }

    private static final class SystemViewHolder {

      TextView label;
    }
  }
}
