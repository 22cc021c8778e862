/*
 * Contract between the nine-nine screen and IndexNinePresenterImpl. The screen hands over its host
 * activity, a fragment manager for the pages, and the navigation list, tab strip, pager, refresh,
 * loading and error views, which the presenter fills and toggles.
 */
package com.melleria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the nine presenter is given: the host activity, the child fragment manager and the views
 * it fills.
 */
public interface IndexNineView {
    RecyclerView getRecyclerNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    SwipeToLoadLayout getRefreshLayout();

    FrameLayout getIndicatorBase();

    Activity getCurrentActivity();

    FragmentManager getPageFragmentManager();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
