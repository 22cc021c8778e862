package com.melleria.shoppingguide.page.index.category1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

/**
 * The page of one level-1 category.
 */
public class CategoryLevel2Fragment extends Fragment {
    private CategoryLevel2Base base;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.base = base;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}
