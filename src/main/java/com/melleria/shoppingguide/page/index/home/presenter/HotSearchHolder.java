/*
 * Drives the home tab through IndexHomeViews. loadContent fetches today's categories into the
 * shared static list and rebuilds the pager and tab strip from it through initTabs. refreshData
 * fetches the hot words into the other static list and puts the assigned one in the search box,
 * where toSearch later reads it. initFloatAd shows the float view when the API returns entries.
 * Every request is signed, runs on the io scheduler and is handled on the main thread; the static
 * lists are replaced whole on each success.
 */
package com.melleria.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.model.db.Today_Classify;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.network.ApiService;
import com.melleria.shoppingguide.page.index.home.IndexHomeFragment;
import com.melleria.shoppingguide.page.index.home.IndexHomeViews;
import com.melleria.shoppingguide.page.list.GoodsListFragment;
import com.melleria.shoppingguide.page.search.GoodsSearchProActivity;
import com.melleria.shoppingguide.util.common.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's presenter. It also holds today's categories and the hot words for other tabs.
 */
public class HotSearchHolder {
    /**
     * Public and static, so it outlives this holder; initTabs and initTodayGrid read whatever was
     * last loaded, or an empty list before the first success.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;
    /** The hot word the search box shows (assign == 1), or null. */
    private Goods_Search_Hot_New hotWord;

    public HotSearchHolder(IndexHomeViews view) {
        this.view = view;
    }

    /** One tab and one goods-list page per category of todayClassifyList, in its order. */
    public void initTabs() {
        // Copies the list, so later changes to the shared list don't alter this adapter's count or
        // pages.
        final List<Today_Classify> list = new ArrayList<>(todayClassifyList);
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return GoodsListFragment.newInstance("cid", String.valueOf(list.get(position).getCid()), GoodsListFragment.HOST_HOME);
            }

            // Returning the category id makes FragmentPagerAdapter tag fragments by cid, so a
            // category keeps its fragment even if its position changes between loads.
            @Override
            public long getItemId(int position) {
                return list.get(position).getCid();
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getName();
            }
        });
        // Binds the tab strip after the adapter is set, so it reads the new titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /** Loads the hot words; the one with assign == 1 goes into the search box. */
    public void refreshData() {
        service().getSearchWords(ApiParams.sign(params("search/hot-words"), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hotSearchList = response.getData();
                    // Every word with assign 1 is written to the box in turn, so the last such
                    // word stays and becomes hotWord; with none, hotWord keeps its previous value.
                    for (Goods_Search_Hot_New word : hotSearchList) {
                        if (word.getAssign() == 1) {
                            hotWord = word;
                            view.getSearchKeywordView().setText(word.getName());
                        }
                    }
                }, e -> LogUtil.e("HotSearchHolder-hot-words-->" + e));
    }

    /** Loads today's categories into the tabs and pages, then pages to a pushed category. */
    public void loadContent() {
        final View error = view.getErrorReloadLayout();
        error.setVisibility(View.GONE);
        service().getTodayClassify(ApiParams.sign(params("home/today-class"), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Replaced before initTabs copies it; IndexHomeFragment's push handling runs
                    // only after the new pages are installed.
                    todayClassifyList = response.getData();
                    initTabs();
                    IndexHomeFragment.onPushTodayClassify();
                }, e -> {
                    LogUtil.e("HotSearchHolder-today-class-->" + e);
                    error.setVisibility(View.VISIBLE);
                    // The retry reloads through IndexHomeFragment.reloadIndex rather than calling
                    // loadContent directly.
                    error.findViewById(R.id.btn_error_reload).setOnClickListener(v -> IndexHomeFragment.reloadIndex());
                });
    }

    /** Shows the float ad when the API has one; its close button hides it. */
    public void initFloatAd() {
        // The close handler is set before the request, so it works even when the request fails;
        // this method shows the float view only on success.
        view.getFloatCloseLayout().setOnClickListener(v -> view.getDragFloatView().setVisibility(View.GONE));
        service().getFloatAd(ApiParams.sign(params("home/float-ad"), view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.getData().isEmpty()) {
                        view.getDragFloatView().setVisibility(View.VISIBLE);
                    }
                }, e -> LogUtil.e("HotSearchHolder-float-ad-->" + e));
    }

    /** Fills the popup grid with the category names, in the pager's order. */
    public void initTodayGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        // Built from the same shared list that initTabs copies, so grid row k names pager page k
        // for the same load.
        view.getTodayGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    /** Opens the search screen with the search box's hot word. */
    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), GoodsSearchProActivity.class);
        // Passes hotWord as refreshData left it; before a load, or with no assigned word, it is
        // null.
        intent.putExtra("intent_search_data_from", hotWord);
        view.getHostActivity().startActivity(intent);
    }

    private static ApiService service() {
        return ApiClient.getService("http://mapi.shopping-guide.example/");
    }

    /**
     * Every request map starts with its route under key r, wrapped by ApiParams.param, before
     * signing.
     */
    private static Map<String, Object> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param(route));
        return map;
    }
}
