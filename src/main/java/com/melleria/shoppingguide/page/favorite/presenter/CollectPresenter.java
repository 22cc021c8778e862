/*
 * Drives the favourites screen. setup wires the list and buttons once; load then fetches
 * user/collect on an IO thread and fills the list on the main thread. The ids of ticked items live
 * in a set that both the row checkboxes and the select-all boxes write to. Deleting sends those
 * ids, then reloads silently. Every network failure ends in done(true), which shows the reload
 * layout.
 */
package com.melleria.shoppingguide.page.favorite.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.model.NormGoodsBean;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.network.ApiResponse;
import com.melleria.shoppingguide.network.ApiService;
import com.melleria.shoppingguide.page.favorite.ICollectView;
import com.melleria.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the logged-in user's favourites into the list; in edit mode the user ticks items (all, or
 * the goods no longer on sale) and deletes them.
 */
public class CollectPresenter implements ICollectPresenter, View.OnClickListener {
    private final ICollectView view;
    /**
     * Replaced as a whole by each successful load.
     */
    private List<NormGoodsBean> goods = new ArrayList<>();
    /**
     * Ids rather than positions, so ticks survive a reload for the items that are still present.
     */
    private final Set<Integer> ticked = new HashSet<>();
    /**
     * Toggled by the manage button; rows read it when they bind, and update reads it to show or
     * hide the edit controls.
     */
    private boolean editing;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_collect_goods, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // goods must be the list that update last told the adapter about; load calls update
            // after assigning goods for this reason.
            final NormGoodsBean item = goods.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tv_collect_goods_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_collect_goods_price)).setText(item.isOnSale() ? "¥" + item.getPrice() : "已失效");
            final CheckBox box = row.findViewById(R.id.checkbox_collect_goods);
            box.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Rebinding restores the box from the set, so a recycled row does not keep the
            // previous item's tick.
            box.setChecked(ticked.contains(item.getId()));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already flipped by the time onClick runs, so isChecked is the
                    // new state.
                    if (box.isChecked()) {
                        ticked.add(item.getId());
                    } else {
                        ticked.remove(item.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    };

    public CollectPresenter(ICollectView view) {
        this.view = view;
    }

    @Override
    public void setup() {
        view.getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsRecyclerView().setAdapter(adapter);
        view.getManageLayout().setOnClickListener(this);
        view.getAllCheckbox().setOnClickListener(this);
        view.getInvalidCheckbox().setOnClickListener(this);
        view.getDeleteLayout().setOnClickListener(this);
        view.getErrorReloadButton().setOnClickListener(this);
    }

    @Override
    public void load(int type) {
        // Without a login, no request is sent; the not-logged-in layout shows and any spinner is
        // cleared.
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            done(false);
            return;
        }
        // 70001 reloads in the background without the loading layout.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        call(service().getCollect(params("user/collect", null)), new Action1<ApiResponse<List<NormGoodsBean>>>() {
            @Override
            public void call(ApiResponse<List<NormGoodsBean>> response) {
                goods = response.getData();
                // done(false) runs before update, so the spinner and error layout clear before the
                // list redraws.
                done(false);
                update();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_collect_manage:
                // The checkbox branches fall through to update, which redraws the edit controls
                // and the rows.
                editing = !editing;
                break;
            case R.id.checkbox_collect_all:
                tick(false, view.getAllCheckbox().isChecked());
                break;
            case R.id.checkbox_collect_invalid:
                tick(true, view.getInvalidCheckbox().isChecked());
                break;
            case R.id.linear_collect_delete:
                delete();
                // Returns without calling update, because delete and reload redraw the screen
                // later, in their own success callbacks.
                return;
            case R.id.btn_error_reload:
                load(70002);
                return;
        }
        update();
    }

    /** Ticks or unticks every item, or only the goods no longer on sale. */
    private void tick(boolean invalidOnly, boolean on) {
        for (NormGoodsBean item : goods) {
            // With invalidOnly false every item counts. With it true, only items off sale count:
            // among 5 items with 2 off sale, ticking "invalid" adds just those 2 ids.
            if (!invalidOnly || !item.isOnSale()) {
                if (on) {
                    ticked.add(item.getId());
                } else {
                    ticked.remove(item.getId());
                }
            }
        }
    }

    private void delete() {
        StringBuilder ids = new StringBuilder();
        // Example: ticked {3, 8} gives "3,8", in the set's iteration order.
        for (Integer id : ticked) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        // Nothing ticked means no request is sent.
        if (ids.length() == 0) {
            return;
        }
        call(service().deleteCollect(params("user/collect-delete", ids.toString())), new Action1<ApiResponse<Object>>() {
            @Override
            public void call(ApiResponse<Object> response) {
                // Ticks and both select-all boxes reset before the reload, so deleted ids do not
                // stay in the set.
                ticked.clear();
                view.getAllCheckbox().setChecked(false);
                view.getInvalidCheckbox().setChecked(false);
                load(70001);
            }
        });
    }

    /**
     * Recounts every time it runs. Example: 5 goods with 2 off sale show "5" as the all-count and
     * "2" as the invalid count.
     */
    private void update() {
        int shown = editing ? View.VISIBLE : View.GONE;
        int invalid = 0;
        for (NormGoodsBean item : goods) {
            invalid += item.isOnSale() ? 0 : 1;
        }
        view.getManageText().setText(editing ? "完成" : "管理");
        view.getAllBaseLayout().setVisibility(shown);
        view.getInvalidBaseLayout().setVisibility(shown);
        view.getDeleteLayout().setVisibility(shown);
        view.getAllNumText().setText(String.valueOf(goods.size()));
        view.getInvalidNumText().setText(String.valueOf(invalid));
        adapter.notifyDataSetChanged();
    }

    /**
     * Every load and request path ends here, so the spinner and refresh indicator always stop;
     * failed chooses whether the reload layout shows.
     */
    private void done(boolean failed) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(failed ? View.VISIBLE : View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    private ApiService service() {
        return ApiClient.getService("http://mapi.shopping-guide.example/");
    }

    /** The signed parameters of a route for the logged-in user, with the ids when given. */
    private Map<String, String> params(String route, String ids) {
        // ApiParams.sign adds app, ts and sign on top of these values.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param(route));
        map.put("user", ApiParams.param(LoginUtil.getUserName(view.getHostActivity())));
        if (ids != null) {
            map.put("ids", ids);
        }
        return ApiParams.sign(map, view.getHostActivity());
    }

    /**
     * Runs the request on RxJava's IO scheduler and delivers onNext on the Android main thread, so
     * callbacks may touch views. Any error goes only to done(true).
     */
    private <T> void call(Observable<T> request, Action1<T> onNext) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        done(true);
                    }
                });
    }
}
