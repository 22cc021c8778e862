/*
 * A ViewPager that treats an IllegalArgumentException thrown by the base class while deciding to
 * intercept as "not intercepting". The touch then stays with the child, and the exception does not
 * crash the app.
 */
package com.melleria.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

/**
 * A ViewPager that ignores the pointer-index errors some nested touch sequences raise while it
 * intercepts them.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
