/*
 * Describes a goods-list screen to the code that drives it: the scrolling list and its grid layout
 * manager, the pull-to-refresh wrapper, the header, footer, float and top layers, a sort bar, a
 * reload button and text labels, plus the current search keyword. Only the contract is set out
 * here; each implementer decides where every view comes from.
 */
package com.melleria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melleria.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melleria.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexListViews {
    /**
     * Typed as BetterRecyclerView, so callers get that widget's own methods, while IndexNewsViews
     * exposes a plain RecyclerView.
     */
    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatLayout();    // 浮动层

    GoodsListOrderByView getOrderByView();  // 排序切换栏

    LinearLayout getTodayLayout();

    LinearLayout getFooterLayout();

    Button getReloadButton();

    View getCutLineView();

    LinearLayout getHeaderLayout();

    LinearLayout getTopLayout();

    Activity getHostActivity();

    TextView getTitleView();

    TextView getCountView();

    String getSearchKeyword();  //搜索关键字

    GridLayoutManager getGridLayoutManager();
}
