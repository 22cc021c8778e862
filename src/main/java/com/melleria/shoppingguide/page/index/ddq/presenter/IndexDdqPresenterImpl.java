/*
 * loadData shows the loading layout, requests the round list on the io scheduler and handles the
 * answer on the main thread. On success, showRounds builds the indicator labels, finds the current
 * round, and wires a fragment pager and the RecyclerIndicatorView so each follows the other's
 * selection. On failure the error layout appears, and its button calls loadData again, which hides
 * it. All state lives in the views that IndexDdqView provides.
 */
package com.melleria.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.network.ApiResponse;
import com.melleria.shoppingguide.page.index.ddq.IndexDdqView;
import com.melleria.shoppingguide.page.index.ddq.bean.DdqRound;
import com.melleria.shoppingguide.page.list.GoodsListFragment;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the flash-sale rounds into the round indicator and a pager of one goods-list page per
 * round, the current round selected; a failure shows the error layout, whose button retries.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Resets both layouts, so a retry from the error button starts from the loading state.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        // The route goes in as parameter r, and the whole map is signed with the host activity
        // before the call.
        map.put("r", ApiParams.param("ddq/rounds"));
        ApiClient.getService("http://mapi.shopping-guide.example/").getDdqRounds(ApiParams.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<DdqRound>>>() {
                    @Override
                    public void call(ApiResponse<List<DdqRound>> response) {
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // Set again on each failure; the new listener simply replaces the previous
                        // one.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void showRounds(final List<DdqRound> rounds) {
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> texts = new ArrayList<>();
        // Defaults to the first round when none is marked current, and the last one wins if
        // several are. E.g. rounds [A, B current, C] give current 1, and each label is time, a
        // newline, then state.
        int current = 0;
        for (int k = 0; k < rounds.size(); k++) {
            texts.add(rounds.get(k).getTime() + "\n" + rounds.get(k).getState());
            if (rounds.get(k).isCurrent()) {
                current = k;
            }
        }
        final HackyViewPager pager = view.getViewPager();
        final RecyclerIndicatorView indicator = view.getRecIndicator();
        // Pages come from the child fragment manager, one GoodsListFragment per round, keyed by
        // that round's number.
        pager.setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                return GoodsListFragment.newInstance("round", String.valueOf(rounds.get(position).getRound()), GoodsListFragment.HOST_DDQ);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Set before the page listener is added, so this jump doesn't call back into the
        // indicator; setItems below selects the same index there.
        pager.setCurrentItem(current);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the indicator, and tapping the indicator moves the
                // pager, which keeps the two in step.
                indicator.setSelectedItem(position);
            }
        });
        indicator.setItems(texts, current, new RecyclerIndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                pager.setCurrentItem(position);
            }
        });
    }
}
