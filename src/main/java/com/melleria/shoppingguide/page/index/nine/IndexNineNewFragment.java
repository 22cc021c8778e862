/*
 * Shows a page with a navigation list, a tab strip and a view pager under a collapsible app bar,
 * all inside a pull-to-refresh layout, and hands all loading to an IndexNinePresenter.
 * inflateLayout finds the root-level containers. initView then adds the tab layout, stores the
 * float button views, wires refresh to the app bar offset, marks the page ready and calls
 * lazyLoad. lazyLoad asks the presenter for data only when the page is visible, ready and its
 * pager still has no adapter. The presenter reaches the views through the IndexNineView getters,
 * and onDestroyView releases the bound and static view references.
 */
package com.melleria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.melleria.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melleria.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.b.i;

public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    /**
     * Not bound by ButterKnife; initView finds it inside the layout it inflates into
     * indicatorBase.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * 加载中
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * 下拉刷新布局
     */
    public SwipeToLoadLayout refreshLayout;

    /**
     * 错误信息提示 图片
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    /**
     * 错误信息提示 文字
     */
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    /**
     * 重新加载 按钮
     */
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    /**
     * 错误刷新 布局
     */
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * 公用浮动按钮
     */
    private static RelativeLayout floatBtn;
    /**
     * 公用，浮动按钮数字
     */
    private static LinearLayout floatBtnNumLayout;
    /**
     * 公用，浮动按钮数字回到顶部
     */
    private static LinearLayout floatBtnToTopLayout;
    /**
     * 公用，浮动按钮数字 当前
     */
    private static TextView floatBtnNumCurrent;
    /**
     * 公用，浮动按钮数字 总数
     */
    private static TextView floatBtnNumTotal;
    /**
     * 公用
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * The float button fields are static. Each newly built view overwrites them, so they refer to
     * the most recent instance, and onDestroyView() clears them.
     */
    public AppBarLayout appBarLayout;
    /**
     * Last app bar offset seen by the listener in initView: 0 when the bar is fully expanded and
     * negative once it collapses. It is static, so it holds the value from whichever instance
     * reported last.
     */
    public static int verticalOffset=0;
    IndexNinePresenter presenter;

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Returns false only for the back key and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 初始化 实例
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    // Loads the data only once the page is visible and its views are ready
    @Override
    protected void lazyLoad() {
        // The null-adapter check limits loading to the first visible, prepared pass; once the
        // presenter has set an adapter, later visibility changes do not reload the data.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter()==null){
                    presenter.loadData(70002);
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_九块九");
        // Runs each time the page becomes visible, so every return to this page records a visit.
        PageStatUtil.recordPage(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted)
            i.d();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // The tab layout is inflated with attachToRoot false and then added explicitly, so
        // findViewById on indicatorBase can find the CustomTabLayout inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14, 14);
        tabLayout.setScrollOffset(5);
        // 刷新事件
        refreshLayout.setOnRefreshListener(this);
        // Refresh stays off until the offset listener below reports an expanded app bar.
        refreshLayout.setRefreshEnabled(false);
        // 初始化 公用控件
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // For example, scrolling the app bar up gives an offset such as -120, which turns
                // refresh off; scrolling back to 0 turns it on again.
                if(verticalOffset >= 0){
                    refreshLayout.setRefreshEnabled(true);
                }else{
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });


        // isPrepared is set only after every view above is wired, and lazyLoad runs at once so a
        // page that is already visible loads its data now.
        isPrepared = true;
        lazyLoad();

    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView dereferences refreshLayout and appBarLayout without a null check, so these
        // lookups must have run first.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields and the static float button fields after the super call.
        ButterKnife.unbind(this);
        floatBtn = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only delegates; the presenter decides what to reload and when refreshing
        // stops.
        presenter.refresh();
    }

    /**
     * These getters form the IndexNineView interface that the presenter uses to drive the page's
     * views. After onDestroyView the bound ones return null.
     */
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Uses the child fragment manager, so fragments added through it are nested in this
        // fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

}
