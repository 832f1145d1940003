/*
 * Runs a five-page swipeable tutorial. A FragmentPagerAdapter supplies one page fragment per
 * position, and a page-change listener moves the highlighted dot to match the visible page. On the
 * last page the dot row is swapped for a start button. The start button and the exit control both
 * close the tutorial and open MainActivity.
 */
package com.sec.android.app.galaxy.steamlink.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sec.android.app.galaxy.steamlink.R;
import com.sec.android.app.galaxy.steamlink.ui.fragments.TutBaseFragment;
import com.sec.android.app.galaxy.steamlink.ui.view.BaseActivity;
import com.sec.android.app.galaxy.steamlink.ui.view.SetupPager;

public class TutorialActivity extends BaseActivity {
    
    @BindView(R.id.content_tut_view_pager)
    SetupPager mTutPager;
    @BindView(R.id.tut_indicator)
    LinearLayout mLinearLayout;
    /**
     * The five indicator dots, one per page; updateIndicators resizes and re-images them on each
     * page change.
     */
    @BindView(R.id.indicator_1)
    ImageView iv1;
    @BindView(R.id.indicator_2)
    ImageView iv2;
    @BindView(R.id.indicator_3)
    ImageView iv3;
    @BindView(R.id.indicator_4)
    ImageView iv4;
    @BindView(R.id.indicator_5)
    ImageView iv5;
    /**
     * Start button, visible only while the last page is selected.
     */
    @BindView(R.id.tut_start_btn)
    Button button;

    private TutorialPagerAdapter pagerAdapter;

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        unbinder = ButterKnife.bind(this);
        mTutPager.setSwipeAble(true);
        mTutPager.setKeyEnable(true);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        mTutPager.setAdapter(pagerAdapter);
        // Only onPageSelected reacts; the scroll callbacks are left empty.
        mTutPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 highlight their own dot, keep the dot row visible and hide the
                // start button. Position 4 hides the whole dot row and shows the button instead,
                // so iv5 is never passed to updateIndicators here.
                switch (position) {
                    case 0:
                        updateIndicators(iv1);
                        hideView(button);
                        showView(mLinearLayout);
                        break;
                    case 1:
                        updateIndicators(iv2);
                        hideView(button);
                        showView(mLinearLayout);
                        break;
                    case 2:
                        updateIndicators(iv3);
                        hideView(button);
                        showView(mLinearLayout);
                        break;
                    case 3:
                        updateIndicators(iv4);
                        hideView(button);
                        showView(mLinearLayout);
                        break;
                    case 4:
                        hideView(mLinearLayout);
                        showView(button);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets every dot to the off image at the small size, then gives only the passed dot the on
     * image and a larger size. At 480 dpi the unselected dots are 6 * 480 / 160 = 18px square and
     * the selected one is 9 * 480 / 160 = 27px square.
     */
    private void updateIndicators(ImageView view) {
        // Sizes are in dp, multiplied by the density before the division: at 480 dpi the margin
        // is 21px, at 240 dpi 10px and at 120 dpi 5px.
        int margin = 7 * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        int paddingLeft = 3 * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        int scaledSize = 6 * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(scaledSize, scaledSize);
        // Only a left margin is set, so it spaces each dot from the one before it.
        buttonParams.setMargins(margin, 0, 0, 0);
        // A single LayoutParams object is shared by all five dots, since they all take the same
        // size and margin.
        iv1.setImageResource(R.drawable.indicator_off);
        iv1.setLayoutParams(buttonParams);
        iv2.setImageResource(R.drawable.indicator_off);
        iv2.setLayoutParams(buttonParams);
        iv3.setImageResource(R.drawable.indicator_off);
        iv3.setLayoutParams(buttonParams);
        iv4.setImageResource(R.drawable.indicator_off);
        iv4.setLayoutParams(buttonParams);
        iv5.setImageResource(R.drawable.indicator_off);
        iv5.setLayoutParams(buttonParams);
        int selectedSize = 9 * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // The selected dot keeps the same left margin as the others, so only its size changes and
        // the spacing stays even.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(selectedSize, selectedSize);
        selectedParams.setMargins(margin, 0, 0, 0);
        view.setImageResource(R.drawable.indicator_on);
        view.setLayoutParams(selectedParams);
    }

    /**
     * Both the start button and the exit control land here. finish() does not end the method, so
     * MainActivity is still started, and the tutorial is not left on the back stack.
     */
    @OnClick({R.id.tut_start_btn, R.id.tut_exit})
    public void onExit() {
        finish();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * getCount returns 5, which matches the listener's cases 0 to 4. The pager asks getItem for a
     * page only when its fragment is not already held by the fragment manager.
     */
    private static final class TutorialPagerAdapter extends FragmentPagerAdapter {
        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TutBaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new Tutorial1Fragment();
                    break;
                case 1:
                    fragment = new Tutorial2Fragment();
                    break;
                case 2:
                    fragment = new Tutorial3Fragment();
                    break;
                case 3:
                    fragment = new Tutorial4Fragment();
                    break;
                case 4:
                    fragment = new Tutorial5Fragment();
                    break;
                // Any position outside 0 to 4 falls back to the first page.
                default:
                    fragment = new Tutorial1Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * The page classes differ only in getPageNumber, which returns the one-based page, so pager
     * position 0 reports 1. They are public and static, which lets the system recreate them
     * through their no-argument constructors.
     */
    public static final class Tutorial1Fragment extends TutBaseFragment {
        @Override
        public int getPageNumber() {
            return 1;
        }
    }

    public static final class Tutorial2Fragment extends TutBaseFragment {
        @Override
        public int getPageNumber() {
            return 2;
        }
    }

    public static final class Tutorial3Fragment extends TutBaseFragment {
        @Override
        public int getPageNumber() {
            return 3;
        }
    }

    public static final class Tutorial4Fragment extends TutBaseFragment {
        @Override
        public int getPageNumber() {
            return 4;
        }
    }

    public static final class Tutorial5Fragment extends TutBaseFragment {
        @Override
        public int getPageNumber() {
            return 5;
        }
    }
}
