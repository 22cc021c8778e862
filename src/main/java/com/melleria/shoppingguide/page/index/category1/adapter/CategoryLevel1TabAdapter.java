/*
 * Feeds a vertical tab layout from a list of CategoryLevel1 items, one tab per item titled with
 * getTitle.
 */
package com.melleria.shoppingguide.page.index.category1.adapter;

import android.content.Context;

import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.TabAdapter;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;

import java.util.List;

/**
 * One vertical tab per level-1 category, titled with its name.
 */
public class CategoryLevel1TabAdapter implements TabAdapter {
    /**
     * Held by reference, so the tab count follows later changes to the caller's list.
     */
    private final List<CategoryLevel1> list;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabView.TabTitle getTabTitle(int position) {
        return new TabView.TabTitle(list.get(position).getTitle());
    }

    @Override
    public TabView.TabIcon getTabIcon(int position) {
        // Every tab gets 0 as its icon value.
        return new TabView.TabIcon(0);
    }

    @Override
    public int getItemHeight(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public int getItemSpan(int position) {
        // Every tab spans 1.
        return 1;
    }
}
