/*
 * Builds a scrollable vertical column of TabView children from a TabAdapter and keeps at most one
 * of them checked. setTabAdapter rebuilds the column and checks the first tab. Each tab's click
 * handler notes whether it was already selected, checks it through setTabSelected, then tells
 * every listener with either onTabSelected or onTabReselected. The click handlers and
 * setTabSelected share the one selected-index field.
 */
package com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of tabs from a TabAdapter; one is checked at a time, and a tap checks it and
 * tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabItemView tab, int position);

        void onTabReselected(TabItemView tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Height given to tabs that the next setTabAdapter call adds; changing it later doesn't resize
     * tabs that already exist.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means nothing is selected, as after a rebuild with an empty adapter.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public TabItemView getTabAt(int position) {
        return (TabItemView) container.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        selected = -1;
        for (int k = 0; k < adapter.getCount(); k++) {
            // Final copy of the loop index, so each click handler keeps its own position.
            final int position = k;
            TabView tab = new TabView(getContext()).setTitle(adapter.getTabTitle(k));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be read before setTabSelected overwrites selected, or every tap would
                    // count as a reselect.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    // Iterates over a copy, so a listener may add listeners during its callback
                    // without a concurrent modification error.
                    for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                        if (reselected) {
                            l.onTabReselected(getTabAt(position), position);
                        } else {
                            l.onTabSelected(getTabAt(position), position);
                        }
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    /** Checks the tab at position and unchecks the others. */
    public void setTabSelected(int position) {
        selected = position;
        for (int k = 0; k < container.getChildCount(); k++) {
            // A position outside 0..count-1 unchecks every tab but is still stored in selected.
            getTabAt(k).setChecked(k == position);
        }
    }
}
