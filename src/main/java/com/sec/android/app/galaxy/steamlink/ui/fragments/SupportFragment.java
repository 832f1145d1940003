/*
 * Lists help entries from a string array resource and opens a fixed web page for the first two
 * rows. onCreateView binds the list, builds the items, attaches a SupportAdapter and installs an
 * item-click listener directly on the list. A tap highlights the row and passes the position to
 * openLink, which launches an ACTION_VIEW intent for the matching address. Nothing is highlighted
 * until the first tap, since the adapter starts with index -1.
 */
package com.sec.android.app.galaxy.steamlink.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends BaseFragment {

  private String[] itemNames;
  private List<SupportItem> items;
  private SupportAdapter adapter;
  @BindView(R.id.fm_support_lv) ListView mSupportListView;
  /**
   * Holds the address last chosen by openLink; only that method writes it.
   */
  private String url;

  public SupportFragment() {
    Logger.logTrace();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_support, container, false);
    unbinder = ButterKnife.bind(this, view);

    loadItems();
    adapter = new SupportAdapter(items);
    mSupportListView.setAdapter(adapter);
    // The listener is set here rather than in the binding class, which binds only the list field.
    mSupportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is applied before openLink runs, and it still moves for taps past the
        // second row, which open nothing.
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        openLink(position);
      }
    });

    return view;
  }

  /**
   * Replaces items with a fresh list of unselected entries, one per label. The adapter keeps the
   * list it was given, so calling this again after onCreateView does not change what is shown.
   */
  public void loadItems() {
    itemNames = getResources().getStringArray(R.array.support_items);
    items = new ArrayList<>();
    for (int i = 0; i < itemNames.length; i++) {
      items.add(new SupportItem(itemNames[i], false));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  /**
   * Example: positions 0 and 1 each pick a fixed address; position 2 or any other returns before
   * an intent is built, so url keeps its previous value.
   */
  public void openLink(int position) {
    switch (position) {
      case 0:
        url = "https://support.steampowered.com/kb_article.php?ref=4415-USKX-8715";
        break;
      case 1:
        url = "https://steamcommunity.com/app/353380/discussions/5/";
        break;
      default:
        return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }


  private static final class SupportItem {

    String label;
    boolean selected;

    public SupportItem(String label, boolean selected) {
      this.label = label;
      this.selected = selected;
    }
  }

  public static final class SupportAdapter extends BaseAdapter {

    private List<SupportItem> items;
    /**
     * -1 matches no position, so every row is drawn in the unselected color until setSelectedIndex
     * is called.
     */
    private int selectedIndex = -1;

    public SupportAdapter(List<SupportItem> items) {
      Logger.logInfo("Init Adapter Support");
      this.items = items;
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
      SupportItemViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_support_item, parent, false);
        holder = new SupportItemViewHolder();
        holder.label = convertView.findViewById(R.id.name_support_item);
        convertView.setTag(holder);
      } else {
        holder = (SupportItemViewHolder) convertView.getTag();
      }
      SupportItem item = items.get(position);
      holder.label.setText(item.label);
      // Recomputed on each bind; only selectedIndex decides the text color, and unlike the other
      // lists this one sets no check icon.
      item.selected = position == selectedIndex;
      if (item.selected) {
        holder.label.setTextColor(Color.WHITE);
      } else {
        holder.label.setTextColor(Color.parseColor("#939496"));
      }
      return convertView;
    }

    private static final class SupportItemViewHolder {

      TextView label;
    }
  }
}
