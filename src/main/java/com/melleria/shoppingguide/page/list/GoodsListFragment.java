package com.melleria.shoppingguide.page.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of goods: the goods of one query (a category id, a ddq round, a nine category or a
 * search keyword). A page hosted in the home, ddq or nine tab uses that tab's float button.
 */
public class GoodsListFragment extends Fragment {
    public static final int HOST_NONE = 0, HOST_HOME = 1, HOST_DDQ = 2, HOST_NINE = 3;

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
        return new View(getContext());
    }
}
