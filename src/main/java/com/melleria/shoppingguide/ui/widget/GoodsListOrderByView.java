/*
 * Builds one equal-width text cell per sort option and keeps the chosen sort key in a field. A tap
 * stores the tapped cell's tag as the sort, recolours the row so only that cell is highlighted,
 * and then runs the listener. Because the sort is stored first, a listener that calls getSort gets
 * the new key.
 */
package com.melleria.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sort bar of a goods list. A tap selects an order (getSort) and runs the listener.
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    private static final String[] NAMES = {"综合", "价格↑", "价格↓", "券额"};
    /**
     * Parallel to NAMES: the key at index k becomes the tag of the k-th cell, so both arrays must
     * keep the same length and order.
     */
    private static final String[] SORTS = {"", "price", "-price", "-coupon"};
    private Runnable listener;
    private String sort = "";

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int k = 0; k < NAMES.length; k++) {
            TextView tv = new TextView(context);
            tv.setText(NAMES[k]);
            tv.setTag(SORTS[k]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly, so each of the four cells gets a
            // quarter.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(getChildAt(0));
    }

    public void setOnOrderListener(Runnable listener) {
        this.listener = listener;
    }

    public String getSort() {
        return sort;
    }

    @Override
    public void onClick(View v) {
        sort = (String) v.getTag();
        select(v);
        if (listener != null) {
            listener.run();
        }
    }

    private void select(View v) {
        for (int k = 0; k < getChildCount(); k++) {
            ((TextView) getChildAt(k)).setTextColor(getChildAt(k) == v ? 0xFFF54D4D : 0xFF333333);
        }
    }
}
