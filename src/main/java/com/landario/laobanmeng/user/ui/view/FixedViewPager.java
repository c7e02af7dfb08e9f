/*
 * ViewPager whose touch paging is off until setIsScrollabe(true). While paging is off, both touch
 * hooks return false without calling the superclass, so the pager neither takes drags from its
 * children nor consumes touches itself. Changing pages from code is not blocked.
 */
package com.landario.laobanmeng.user.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置是否允许滑动的 ViewPager
 */
public class FixedViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until enabled.
     */
    private boolean scrollable = false;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScrollabe(boolean scrollabe) {
        this.scrollable = scrollabe;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollable ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !scrollable ? false : super.onInterceptTouchEvent(event);
    }

}
