/*
 * Supplies one CategoryLevel2Fragment per entry of a CategoryLevel2Base list, built fresh when the
 * pager asks for a page.
 */
package com.melleria.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * One level-2 page per level-1 category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> list;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> list) {
        super(fm);
        this.list = list;
    }

    /**
     * Replaces the list and tells the pager, which then rebuilds its pages through
     * getItemPosition.
     */
    public void setData(List<CategoryLevel2Base> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all pages, so
        // pages built from the old list never stay on screen.
        return PagerAdapter.POSITION_NONE;
    }
}
