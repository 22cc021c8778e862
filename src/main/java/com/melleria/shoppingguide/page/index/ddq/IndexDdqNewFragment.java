/*
 * Fragment for the page's tab area, which loads its content lazily through a presenter and hands
 * its views to that presenter through the view-interface getters. inflateLayout inflates the
 * layout and stores the floating-button and app-bar views in static fields. initView then tracks
 * the app bar offset into static scrollOffset, marks the page prepared and calls lazyLoad.
 * lazyLoad asks the presenter to load only when the page is visible and prepared and the pager has
 * no adapter yet. Visibility changes report page start and end to the statistics services, and
 * onDestroyView releases both the bound views and the static views.
 */
package com.melleria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.melleria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.melleria.shoppingguide.util.PageStatUtil;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.page.PageStat;

/** 咚咚抢 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    /** AppBarLayout当前的垂直偏移量 */
    public static int scrollOffset = 0;

    /**
     * Filled by the view binder and nulled again by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;

    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * Static so other classes can reach these views through the getters. Each inflateLayout call
     * overwrites them with the latest fragment's views, and onDestroyView clears them.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatToTopLayout;
    private static LinearLayout floatBtnNumLayout;
    private static TextView floatCurrentNumText;
    private static TextView floatTotalNumText;

    /**
     * Null until inflateLayout runs. initView dereferences appBarLayout, so that lookup must
     * come first.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * Returns false only for the back key code; the event argument is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Stores the tag in the arguments Bundle under the key "tag", where it stays with the fragment
     * if the system recreates it.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * Null until initPresenter runs; if lazyLoad reached loadData first, the NullPointerException
     * would be caught and only logged.
     */
    private IndexDdqPresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only once initView has set isPrepared and the page is visible.
        if (isVisibleToUser && isPrepared) {
            // Any exception from loading is logged and swallowed, which leaves the pager without
            // an adapter, so a later lazyLoad can try again.
            try {
                // viewpager is null once unbound. A pager that already has an adapter counts as
                // loaded, so repeated visibility changes do not reload it.
                if (viewpager != null && viewpager.getAdapter()==null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Starts page tracking in three statistics services, all under the same page name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        //百度统计页面分析
        StatService.onPageStart(getActivity(), "咚咚抢");
        PageStat.onPageStart(this.getClass().getSimpleName() + "_" + "咚咚抢");
        PageStatUtil.recordPage(getContext(),"咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // An end event is sent only while isPageStarted is set, so no end is reported without a
        // matching start.
        if (isPageStarted) {
            //百度统计页面分析
            StatService.onPageEnd(getActivity(), "咚咚抢");
            PageStat.onPageEnd();
        }
    }

    /**
     * Adds nothing; the base class builds the view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    protected void initView() {
        //AppBarLayout滑动偏移监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // Must be set before the lazyLoad call, which checks it. A page that is already visible
        // loads now; otherwise loading waits for a later visibility change.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so viewGroup only supplies layout parameters and the view is not
        // added to it here.
        rootView = layoutInflater.inflate(R.layout.fragment_index_ddq_new, viewGroup, false);
        // Each lookup replaces any earlier fragment's view in the static field, and stores null if
        // the id is missing from this layout.
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatCurrentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatTotalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);


        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields and the static view references, so the views can be freed.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        // Chained assignment nulls both fields in one statement.
        floatToTopLayout = floatBtnNumLayout = null;
        floatCurrentNumText = floatTotalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getTabBackgroundLayout() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * activity is a field held by the base class, not looked up here.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getChildManager() {
        // The child manager holds fragments nested inside this one, not the host activity's
        // fragments.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
