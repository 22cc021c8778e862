/*
 * Presents one goods query as a two-column grid and hands itself to GoodsListPresenter as the
 * IndexListViews that the presenter drives. newInstance stores key, value and host in the
 * arguments. onCreateView inflates the layout and then builds the presenter, which looks up every
 * view through the getters here, so rootView must be set first. The getters return null until the
 * view exists. Visibility from the host pager is forwarded to the presenter, so that only the page
 * on screen updates a shared float button.
 */
package com.melleria.shoppingguide.page.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.melleria.shoppingguide.page.index.home.IndexHomeFragment;
import com.melleria.shoppingguide.page.index.home.IndexListViews;
import com.melleria.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.melleria.shoppingguide.ui.widget.GoodsListOrderByView;
import com.melleria.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * One page of goods: the goods of one query (a category id, a ddq round, a nine category or a
 * search keyword). A page hosted in the home, ddq or nine tab uses that tab's float button.
 */
public class GoodsListFragment extends Fragment implements IndexListViews {
    /**
     * Selects which tab's float button getFloatLayout returns; HOST_NONE gives none, so the
     * presenter leaves the float button alone.
     */
    public static final int HOST_NONE = 0, HOST_HOME = 1, HOST_DDQ = 2, HOST_NINE = 3;
    private View rootView;
    private GridLayoutManager gridLayoutManager;
    private GoodsListPresenter presenter;

    /**
     * @param key   the query's parameter: "cid", "round", "nine" or "keyword"
     * @param value its value
     * @param host  the tab whose float button the page uses, or HOST_NONE
     */
    public static GoodsListFragment newInstance(String key, String value, int host) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("value", value);
        args.putInt("host", host);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        // getArguments is never null here because newInstance always sets it; the title is added
        // to the arguments by GoodsListActivity, and newInstance itself does not set it.
        getTitleView().setText(getArguments().getString("title"));
        // Two columns; the presenter reads item positions from this same manager to fill in the
        // float button's counts.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        presenter = new GoodsListPresenter(this, getArguments().getString("key"), getArguments().getString("value"));
        // The pager may have set the hint before the view existed, while presenter was still null;
        // this copies that hint over.
        presenter.setShown(getUserVisibleHint());
        presenter.load();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Null before onCreateView; a hint that arrives then is picked up in onCreateView instead.
        if (presenter != null) {
            presenter.setShown(isVisibleToUser);
        }
    }

    /**
     * Generic, so callers get the view type without a cast; returns null before the view is
     * inflated.
     */
    private <T extends View> T find(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return find(R.id.recycler_list);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return find(R.id.swipe_list);
    }

    @Override
    public RelativeLayout getFloatLayout() {
        // Example: host HOST_DDQ (2) returns IndexDdqNewFragment's float layout; any value outside
        // the three hosts falls through to null.
        int host = getArguments().getInt("host");
        return host == HOST_HOME ? IndexHomeFragment.getRelativeFloatBtn() : host == HOST_DDQ ? IndexDdqNewFragment.getFloatBtnLayout()
                : host == HOST_NINE ? IndexNineNewFragment.getFloatBtn() : null;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return find(R.id.order_by_list);
    }

    @Override
    public LinearLayout getTodayLayout() {
        return find(R.id.linear_list_today);
    }

    @Override
    public LinearLayout getFooterLayout() {
        return find(R.id.linear_list_footer);
    }

    @Override
    public Button getReloadButton() {
        return find(R.id.btn_list_reload);
    }

    @Override
    public View getCutLineView() {
        return find(R.id.view_list_cut_line);
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return find(R.id.linear_list_header);
    }

    @Override
    public LinearLayout getTopLayout() {
        return find(R.id.linear_list_top);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public TextView getTitleView() {
        return find(R.id.tv_list_title);
    }

    @Override
    public TextView getCountView() {
        return find(R.id.tv_list_count);
    }

    @Override
    public String getSearchKeyword() {
        // Example: key "keyword" with value "dress" gives "dress"; key "cid" gives null.
        return "keyword".equals(getArguments().getString("key")) ? getArguments().getString("value") : null;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        // Null until onCreateView creates it.
        return gridLayoutManager;
    }
}
