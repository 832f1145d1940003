/*
 * A ViewPager whose swipe gestures and key paging both stay off until setSwipeAble or setKeyEnable
 * turns them on, so by default pages change only from code. Both constructors swap in a scroller
 * that animates every page change in 350 ms with deceleration.
 */
package com.sec.android.app.galaxy.steamlink.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.lang.reflect.Field;

public class SetupPager extends ViewPager {
    private boolean swipeEnabled = false;
    private boolean keyEnabled = false;
    public SetupPager(Context context) {
        super(context);
        setScroller(350);
    }

    public SetupPager(Context context, AttributeSet attributes) {
        super(context, attributes);
        setScroller(350);
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection. If the field cannot be found or
     * set, the exception is logged and the pager keeps its own scroller and timing.
     */
    private void setScroller(int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), duration);
            scrollerField.set(this, scroller);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public boolean executeKeyEvent(KeyEvent keyEvent) {
        // Returning false when keys are disabled reports the event as unhandled, so it goes on to
        // other handlers instead of turning the page.
        if(keyEnabled)
            return super.executeKeyEvent(keyEvent);
        else {
            Logger.logInfo("Disable key swipe");
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Logger.logInfo("Touch view pager");
        // With swiping off, touches are neither intercepted from children nor consumed, so page
        // content still receives its taps.
        if(swipeEnabled)
            return super.onInterceptTouchEvent(motionEvent);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.logInfo("Touch view pager");
        if(swipeEnabled)
            return super.onTouchEvent(motionEvent);
        else
            return false;
    }

    public void setKeyEnable(boolean enable) {
        keyEnabled = enable;
    }

    public void setSwipeAble(boolean enable) {
        swipeEnabled = enable;
    }

    /**
     * Ignores the duration that ViewPager passes to startScroll and uses the one given at
     * construction instead. For example, a requested 600 ms scroll runs in 350 ms here.
     */
    private static final class FixedDurationScroller extends Scroller {

        private int duration;

        public FixedDurationScroller(Context context, int scrollDuration) {
            super(context, new DecelerateInterpolator());
            duration = scrollDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int scrollDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
