/*
 * Shows the settings screen: a list of section headers beside a pager of six fragments, kept in
 * step so the highlighted header matches the page shown. Both adapters read the activity's
 * headerTitles array through a weak reference, so onCreate must load that array before either
 * adapter is attached. A language change reloads the array and gives the pager a new adapter. A
 * header tap moves the pager, and the pager's page-change listener moves the highlight. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.model.StatusEvent;
import com.sec.android.app.galaxy.steamlink.ui.fragments.AdvancedFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.BaseFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.LanguageFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.StreamingFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.SupportFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.SystemFragment;
import com.sec.android.app.galaxy.steamlink.ui.fragments.VersionInfoFragment;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.ui.view.SetupPager;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SetUpActivity extends BaseActivity {

    /**
     * Row adapter for the header list: the row count and labels come from headerTitles and the
     * icons from menuIcons at the same index. menuIcons must therefore hold at least as many
     * entries as headerTitles, or getView indexes past its end.
     */
    private final static class HeaderMenuAdapter extends BaseAdapter {
        /**
         * Caches the two child views in the row's tag so a recycled row skips findViewById.
         */
        private static final class HeaderViewHolder {
            private ImageView iconView;
            private TextView nameView;

            public void setIcon(int idRes) {
                iconView.setImageResource(idRes);

            }

            public void setName(String name) {
                nameView.setText(name);

            }
        }

        private WeakReference<SetUpActivity> activityRef;
        /**
         * Starts at 0 to match the pager's first page.
         */
        private int selectedPosition = 0;

        public HeaderMenuAdapter(SetUpActivity activity) {
            Logger.logTrace();
            this.activityRef = new WeakReference<>(activity);

        }

        /**
         * Only stores the index; callers must call notifyDataSetChanged afterwards for the
         * highlight to redraw.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;

        }

        @Override
        public int getCount() {
            return activityRef.get().headerTitles.length;

        }

        @Override
        public Object getItem(int position) {
            return activityRef.get().headerTitles[position];

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        /**
         * Inflates a row and stores its holder only when no recycled view is passed; otherwise it
         * reuses the holder from the tag. Text, icon and background are set again on every call
         * because a recycled row still carries the state of the row it last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder = null;

            if (null == convertView) {
                convertView = LayoutInflater.from(activityRef.get()).inflate(R.layout.header_menu_setting_item, parent, false);

                holder = new HeaderViewHolder();

                holder.iconView = convertView.findViewById(R.id.img_setup);
                holder.nameView = convertView.findViewById(R.id.name_setup);

                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            holder.setName(activityRef.get().headerTitles[position]);
            holder.setIcon(activityRef.get().menuIcons[position]);
            // The selected row gets the gradient drawable, and every other row gets a fixed solid
            // color, which also replaces a gradient left on a recycled view.
            if (selectedPosition == position) {
                convertView.setBackground(activityRef.get().mSelectedBg);

            } else {
                convertView.setBackgroundColor(Color.parseColor("#031a33"));
            }

            return convertView;

        }
    }

    /**
     * Maps positions 0 to 5 to the six settings fragments in the same order as menuIcons, so
     * header n shows page n. Any other position falls back to the streaming fragment. The page
     * count follows the length of headerTitles.
     */
    private static final class SetUpPagerAdapter extends FragmentPagerAdapter {
        private WeakReference<SetUpActivity> activityRef;

        public SetUpPagerAdapter(SetUpActivity activity, FragmentManager fm) {
            super(fm);
            Logger.logTrace();
            activityRef = new WeakReference<>(activity);

        }

        /**
         * The pager asks for a fragment here when it does not already hold one for the position,
         * so each call builds a new instance.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new StreamingFragment();
                    break;

                case 1:
                    fragment = new AdvancedFragment();
                    break;

                case 2:
                    fragment = new LanguageFragment();

                    break;

                case 3:
                    fragment = new VersionInfoFragment();

                    break;

                case 4:
                    fragment =  new SupportFragment();

                    break;

                case 5:
                    fragment = new SystemFragment();

                    break;

                default:
                    fragment = new StreamingFragment();

                    break;

            }

            return fragment;

        }

        @Override
        public int getCount() {
            return activityRef.get().headerTitles.length;

        }

    }

    @BindView(R.id.header_setup_list_view)
    ListView mHeaderListView;
    @BindView(R.id.content_setup_view_pager)
    SetupPager mContentViewPager;
    @BindView(R.id.setup_main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.mn_scan)
    TextView scan;
    @BindView(R.id.back_text)
    TextView addPC;
    @BindView(R.id.setting_back_text)
    TextView title;
    @BindView(R.id.search_progress)
    ImageView progress;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindDrawable(R.drawable.linear_gradient_bg)
    Drawable mSelectedBg;

    /**
     * One icon per header row, indexed by the same position as headerTitles and the pager pages.
     */
    private int[] menuIcons = { R.drawable.streaming_menu_icon, R.drawable.option_menu_icon, R.drawable.languages_menu_icon, R.drawable.info_menu_icon,
            R.drawable.support_menu_icon, R.drawable.system_menu_icon };
    /**
     * Localized header labels; the counts of both adapters read this array's length.
     */
    private String headerTitles[];

    private HeaderMenuAdapter headerAdapter;

    /**
     * Only type 1 events are handled here: the labels are reloaded in the current locale, the list
     * is refreshed, and the pager gets a new adapter. All other event types go only to the base
     * class handler.
     */
    @Override
    public void onChangedLanguage(StatusEvent event) {
        super.onChangedLanguage(event);
        if (event.getType() == 1) {
            this.headerTitles = this.getResources().getStringArray(R.array.header_setup);
            headerAdapter.notifyDataSetChanged();

            SetUpPagerAdapter adapterSetup = new SetUpPagerAdapter(SetUpActivity.this, getSupportFragmentManager());
            mContentViewPager.setAdapter(adapterSetup);
            // stay on the language page
            mContentViewPager.setCurrentItem(2, false);

        }

    }

    /**
     * Finishes only while the title holds the settings label that onCreate sets; with any other
     * title text the tap does nothing.
     */
    @OnClick(R.id.back_icon)
    public void backKey() {
        Logger.logWarning("Back key");
        if (title.getText().equals(getString(R.string.toolbar_setting))) {
            this.finish();
        }

    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public String getAppTitle() {
        return getString(R.string.Link_Steam_Link_Setup);

    }

    /**
     * Updates the highlight here as well as in the page-change listener, and jumps to the page
     * without a scroll animation.
     */
    @OnItemClick(R.id.header_setup_list_view)
    public void clickHeaderSetup(int position) {
        mContentViewPager.setCurrentItem(position, false);
        headerAdapter.setSelectedPosition(position);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_set_up);
        // The views and mSelectedBg must be bound before the lines below use them; the returned
        // Unbinder goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so this must run only once per
        // instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mBackIcon.setImageResource(R.drawable.back_icon_blue);
        // Must be loaded before either adapter is created, since their getCount reads this array.
        this.headerTitles = this.getResources().getStringArray(R.array.header_setup);
        this.headerAdapter = new HeaderMenuAdapter(this);
        mHeaderListView.setAdapter(headerAdapter);

        SetUpPagerAdapter adapter = new SetUpPagerAdapter(SetUpActivity.this, this.getSupportFragmentManager());
        mContentViewPager.setAdapter(adapter);
        mContentViewPager.setSwipeAble(false);
        mContentViewPager.setKeyEnable(true);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the header highlight on the page now shown, whatever moved the pager.
            @Override
            public void onPageSelected(int position) {
                Logger.logInfo("mPosition = " + position);
                headerAdapter.setSelectedPosition(position);
                headerAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Of the shared toolbar views only the title is shown, and it gets the settings label that
        // backKey compares against.
        hideView(scan);
        hideView(addPC);
        showView(title);
        hideView(progress);
        title.setText(getString(R.string.toolbar_setting));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logWarning("");
        EventBus.getDefault().unregister(this);

    }

    /**
     * The home arrow finishes the activity and reports the item as handled; every other item goes
     * to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
