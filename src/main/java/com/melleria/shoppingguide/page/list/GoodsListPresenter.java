/*
 * Loads and shows one goods query and runs the float button of its page. The constructor wires the
 * list, the pull-to-refresh, the sort bar and the reload button to load(). load() asks the server
 * for key=value in the current sort and replaces the adapter's goods. As a scroll listener, the
 * presenter keeps the float button in step with the list, but only while setShown(true) holds.
 * Tapped goods are recorded as footprints before their link opens.
 */
package com.melleria.shoppingguide.page.list;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.model.NormGoodsBean;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.page.footprint.FootprintDb;
import com.melleria.shoppingguide.page.index.home.IndexListViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives a goods-list page through IndexListViews: loads the goods of key=value in the sort bar's
 * order, opens a tapped goods as a footprint, and drives the float button while shown.
 */
public class GoodsListPresenter extends RecyclerView.OnScrollListener {
    /**
     * Source of every view; all of them must already exist at construction, because the
     * constructor uses them at once.
     */
    private final IndexListViews views;
    private final String key, value;
    private final Adapter adapter = new Adapter();
    /**
     * Whether this page is the one on screen; it gates every float-button change.
     */
    private boolean shown;

    public GoodsListPresenter(IndexListViews views, String key, String value) {
        this.views = views;
        this.key = key;
        this.value = value;
        RecyclerView list = views.getRecyclerView();
        list.setLayoutManager(views.getGridLayoutManager());
        list.setAdapter(adapter);
        list.addOnScrollListener(this);
        // Pull-to-refresh, a sort change and the reload button all reload the whole list from
        // scratch.
        views.getSwipeLayout().setOnRefreshListener(this::load);
        views.getOrderByView().setOnOrderListener(this::load);
        views.getReloadButton().setOnClickListener(v -> load());
    }

    public void load() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param("goods/list"));
        // The query itself: for example, key "cid" with value "7" adds cid=7 next to the route and
        // the sort.
        map.put(key, ApiParams.param(value));
        map.put("sort", views.getOrderByView().getSort());
        // The network call runs on an IO thread and results arrive on the main thread;
        // doOnTerminate stops the refresh spinner on success and on failure alike.
        ApiClient.getService("http://mapi.shopping-guide.example/").getGoodsList(ApiParams.sign(map, views.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> views.getSwipeLayout().setRefreshing(false))
                .subscribe(response -> {
                    // A success hides the reload button that an earlier failure showed, and
                    // replaces the goods rather than appending to them.
                    views.getReloadButton().setVisibility(View.GONE);
                    views.getCountView().setText("共" + response.getTotal() + "件");
                    adapter.goods = response.getData();
                    adapter.notifyDataSetChanged();
                }, e -> views.getReloadButton().setVisibility(View.VISIBLE));
    }

    /** Only the page the user sees drives a shared float button. */
    public void setShown(boolean shown) {
        this.shown = shown;
        // Redraws the float button at once as if the list were idle, so the page coming on screen
        // sets the button for its own position; once shown is false, every later call returns
        // early.
        onScrollStateChanged(views.getRecyclerView(), RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Passes the live scroll state through, so the counts follow the list while it moves.
        onScrollStateChanged(recyclerView, recyclerView.getScrollState());
    }

    /** Off the top: "current/total" while scrolling, else "top"; a tap goes to the top. */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        View button = views.getFloatLayout();
        // No host tab means there is no button, and a page off screen must not touch a button that
        // another page owns.
        if (!shown || button == null) {
            return;
        }
        GridLayoutManager manager = views.getGridLayoutManager();
        boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
        // Hidden at the top: when the first visible item is at position 0, there is nothing to go
        // back to.
        button.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        // Moving shows the count and idle shows the to-top arrow; the count is the last visible
        // position plus one over the total, so index 9 of 40 goods shows 10 / 40.
        button.findViewById(R.id.linear_float_btn_num).setVisibility(idle ? View.GONE : View.VISIBLE);
        button.findViewById(R.id.linear_float_btn_to_top).setVisibility(idle ? View.VISIBLE : View.GONE);
        ((TextView) button.findViewById(R.id.tv_float_btn_num_current)).setText("" + (manager.findLastVisibleItemPosition() + 1));
        ((TextView) button.findViewById(R.id.tv_float_btn_num_total)).setText("" + adapter.getItemCount());
        // Set again on every call; a tap jumps to the first item and hides the button until the
        // next scroll event shows it.
        button.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            v.setVisibility(View.GONE);
        });
    }

    /**
     * A plain list of goods, each rendered into a single TextView item.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<NormGoodsBean> goods = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
            // Reads the goods from the tag set in onBindViewHolder, so a recycled view always
            // opens what it currently shows; the footprint is recorded before the link opens.
            item.setOnClickListener(v -> {
                NormGoodsBean goods = (NormGoodsBean) v.getTag();
                FootprintDb.record(views.getHostActivity(), goods);
                views.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getLink())));
            });
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item layout's root must be a TextView, as the cast below requires.
            NormGoodsBean g = goods.get(position);
            // The tag is what the click listener reads. Example text: price 19.9, coupon 5, on
            // sale gives "¥19.90  券5元"; goods off sale also get "  已下架" appended.
            holder.itemView.setTag(g);
            ((TextView) holder.itemView).setText(String.format("%s\n¥%.2f  券%.0f元%s", g.getTitle(), g.getPrice(), g.getCoupon(),
                    g.isOnSale() ? "" : "  已下架"));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }
}
