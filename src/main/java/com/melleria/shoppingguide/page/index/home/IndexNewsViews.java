/*
 * Describes a news-style list screen for the code that drives it: its recycler with a grid
 * manager, the refresh wrapper, the header, float and today layers, and the labels. Unlike the
 * other two view interfaces, it also requires refreshData, so a driver can tell the screen to
 * reload.
 */
package com.melleria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexNewsViews {

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatLayout();

    LinearLayout getTodayLayout();

    TextView getTitleView();

    TextView getCountView();

    LinearLayout getHeaderLayout();

    View getCutLineView();

    Activity getHostActivity();

    /**
     * The only member here that performs an action instead of returning a view or object.
     */
    void refreshData();

    GridLayoutManager getGridLayoutManager();
}
