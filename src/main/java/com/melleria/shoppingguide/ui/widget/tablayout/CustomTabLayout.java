/*
 * Fills a horizontal strip with one TextView per page title of a ViewPager's adapter and keeps the
 * pager and the tabs in step. A tab tap only sets the pager's item; the pager's page listener then
 * calls select. select restyles every tab and scrolls the selected one into view, so the selection
 * always follows the pager. setViewPager needs the pager's adapter to be set already, and it
 * rebuilds the tabs from that adapter on each call.
 */
package com.melleria.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of text tabs, one per page title of a ViewPager: a tap pages there, and the
 * pager's page is the selected tab.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    /**
     * Sizes are in sp and are read only by select, so a change made through setTabTextSize shows
     * at the next page change or setViewPager call.
     */
    private float textSize = 14f, selectedTextSize = 14f;
    /**
     * Pixels added to the selected tab's left edge to get the scroll target.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float size, float selectedSize) {
        textSize = size;
        selectedTextSize = selectedSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public TextView getTabAt(int position) {
        return (TextView) strip.getChildAt(position);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 10dp of side padding per tab, e.g. 20px at density 2.
        int padding = (int) (getResources().getDisplayMetrics().density * 10);
        for (int k = 0; k < adapter.getCount(); k++) {
            // k changes on every pass of the loop, so the click listener captures this per-tab
            // copy instead.
            final int position = k;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(k));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A pager set again (a reload) keeps one listener.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Styles the tabs for the page the pager already shows, since no page-selected event fires
        // for that page.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int k = 0; k < strip.getChildCount(); k++) {
            TextView tab = (TextView) strip.getChildAt(k);
            boolean selected = k == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTextColor(selected ? Color.parseColor("#F54D4D") : Color.parseColor("#333333"));
        }
        View tab = strip.getChildAt(position);
        // Null when position has no tab, e.g. with an empty adapter; then only the styling runs.
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }
}
