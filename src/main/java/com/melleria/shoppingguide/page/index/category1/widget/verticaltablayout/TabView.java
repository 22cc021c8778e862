/*
 * A checkable vertical tab built on TabItemView, holding one centered title view that fills it.
 * setChecked is the single place that keeps the checked flag, the text colour and the background
 * in step; the constructor and toggle both go through it. TabTitle and TabIcon are small immutable
 * holders that callers pass in.
 */
package com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A vertical tab: its title, highlighted while checked.
 */
public class TabView extends TabItemView {

    private final TextView titleView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colours at once, so a new tab never shows default colours.
        setChecked(false);
    }

    public TabView setTitle(TabTitle title) {
        titleView.setText(title.content);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked tabs get the first text colour on white; unchecked tabs get the other parsed
        // text and background colours.
        titleView.setTextColor(checked ? Color.parseColor("#F54D4D") : Color.parseColor("#333333"));
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** A tab's title text. */
    public static class TabTitle {
        final String content;

        public TabTitle(String content) {
            this.content = content;
        }
    }

    /** A tab's icon: a drawable resource, or 0 for none. */
    public static class TabIcon {
        final int iconRes;

        public TabIcon(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
