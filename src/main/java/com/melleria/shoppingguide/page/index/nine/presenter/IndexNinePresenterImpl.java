/*
 * loadData hides the error layout, shows the loading layout only for type 70002, and requests the
 * nine-nine categories on the io scheduler. On success, show builds a state pager with one
 * goods-list page per category, binds the tab strip and fills a horizontal navigation row whose
 * entries jump the pager; done then clears the loading, error and refresh indicators. On failure,
 * done shows the error layout, whose button runs a full 70002 load. refresh is the silent 70001
 * path.
 */
package com.melleria.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melleria.shoppingguide.model.db.Today_Classify;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.network.ApiResponse;
import com.melleria.shoppingguide.page.index.nine.IndexNineView;
import com.melleria.shoppingguide.page.list.GoodsListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the nine-nine categories and fills the navigation, the tab strip and one goods-list page
 * per category.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int type) {
        // Set on every call; the button always retries as a first load with the loading layout,
        // whatever type failed.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Any other type, such as 70001, skips the loading layout; done stops the refresh layout's
        // own indicator.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param("nine/class"));
        ApiClient.getService("http://mapi.shopping-guide.example/").getNineClass(ApiParams.sign(map, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        show(response.getData());
                        // Called after show, so the loading layout hides only once the pages are
                        // in place.
                        done(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        done(true);
                    }
                });
    }

    @Override
    public void refresh() {
        loadData(70001);
    }

    /**
     * Shared by both outcomes: loading always hides and refreshing always stops; only the error
     * layout depends on failed.
     */
    private void done(boolean failed) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(failed ? View.VISIBLE : View.GONE);
        view.getRefreshLayout().setRefreshing(false);
    }

    private void show(final List<Today_Classify> classes) {
        // Each success, silent reloads included, installs a new state adapter whose pages are
        // keyed by the category's cid under nine.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getPageFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GoodsListFragment.newInstance("nine", String.valueOf(classes.get(position).getCid()), GoodsListFragment.HOST_NINE);
            }

            @Override
            public int getCount() {
                return classes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classes.get(position).getName();
            }
        });
        // Bound after setAdapter, so the strip reads the new page titles.
        view.getTabLayout().setViewPager(view.getViewPager());
        RecyclerView navigation = view.getRecyclerNavigation();
        // Horizontal and not reversed, so entry k sits left to right in the same order as pager
        // page k.
        navigation.setLayoutManager(new LinearLayoutManager(view.getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                entry.setGravity(Gravity.CENTER);
                entry.setPadding(30, 24, 30, 24);
                return new RecyclerView.ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(classes.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the holder's current adapter position, not the bound one, so a
                        // recycled entry jumps to the page it now shows.
                        view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return classes.size();
            }
        });
    }
}
