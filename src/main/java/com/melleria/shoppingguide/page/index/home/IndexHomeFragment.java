/*
 * Drives the home page. inflateLayout stores the pager, the today popup and the float-button views
 * in static fields, ButterKnife fills the instance fields, and initView wires the tab strip and
 * listeners. initView then asks the static HotSearchHolder presenter to build tabs, data, content
 * and the float ad. The presenter reads views back through the IndexHomeViews getters, while
 * outside code reaches the same static views through static getters and helpers. popState and
 * todayPopShown track the popup, and onDestroyView clears the static views and resets the stored
 * category id.
 */
package com.melleria.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.model.db.Today_Classify;
import com.melleria.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.page.index.home.presenter.HotSearchHolder;
import com.melleria.shoppingguide.data.cache.SelectedCategoryStore;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.ui.widget.DragFloatView;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.MyGridView;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melleria.shoppingguide.util.common.DensityUtil;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.melleria.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.b.i;

import java.util.List;

/**
 * Home page fragment with a category tab strip, a pager and a "today" category popup. Most views
 * live in static fields, so each inflateLayout call replaces them, and the static methods act on
 * the newest view set.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * An instance field, set in initView from the inflated custom tab layout; getTabLayout returns
     * null before initView runs.
     */
    private CustomTabLayout tabLayout;
    /**
     * Public and static, so any class can switch pages on the newest pager; it is null from
     * onDestroyView until the next inflateLayout.
     */
    public static HackyViewPager viewPager;
    private static View cutLine;
    private static LinearLayout layoutTodayPop, linear_float_btn_to_top;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static RelativeLayout relative_float_btn;
    private static Animation rotate, popTod, layoutPopAnim;
    private static TextView tv_today_chose_type;
    private static View viewPopClose;
    /**
     * 0 while the today popup counts as closed, 1 while open. togglePopup sets it, and the deploy
     * button reads it to pick the direction.
     */
    private static int popState;
    private static LinearLayout linear_title_today_new;
    /**
     * True only while onPushTodayClassify handles a push with a popup layout present;
     * onDestroyView resets it to false.
     */
    public static boolean todayPopShown = false;
    /**
     * Static so the static helpers can reach it. Each initPresenter call replaces it with one
     * built on the newest fragment, and onDestroyView leaves it set.
     */
    private static HotSearchHolder presenter;
    private static TextView tv_float_btn_num_current, tv_float_btn_num_total;
    private static LinearLayout linear_float_btn_num;

    /**
     * Each static getter returns the view from the latest inflateLayout, or null after
     * onDestroyView, so callers must check for null.
     */
    public static View getViewCutLine() {
        return cutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relative_float_btn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linear_float_btn_num;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tv_float_btn_num_current;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tv_float_btn_num_total;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linear_float_btn_to_top;
    }


    /**
     * onVisible and onInvisible check it for null before notifying, so a fragment without a
     * listener still works.
     */
    private VisibilityListener visibilityListener;

    /**
     * Precondition: initPresenter must have run, because presenter is used here without a null
     * check.
     */
    public static void refreshFloatNum() {
        presenter.refreshData();
    }

    /**
     * Rebuilds the page on the shared presenter in the same order initView uses: tabs, then data,
     * then content. The float ad is not reloaded.
     */
    public static void reloadIndex() {
        presenter.initTabs();
        presenter.refreshData();
        presenter.refreshData();
        presenter.loadContent();
    }


    /**
     * 分类推送
     */
    public static void onPushTodayClassify() {
        // Acts only when a popup layout exists, which means a view set is inflated, and
        // IndexActivity has flagged a push.
        todayPopShown = layoutTodayPop != null && IndexActivity.fromPush;
        if (todayPopShown) {
            togglePopup(false);
            List<Today_Classify> todayClassifyList = HotSearchHolder.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Stays at the first page when the list is empty or no cid matches the stored one.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = SelectedCategoryStore.getCid();
                // Scans the whole list without stopping, so the last match wins. For example, cids
                // [3, 7, 7] with stored "7" give page 2. Each cid becomes a String by
                // concatenation before the comparison.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Clears the push flag, so a later call does nothing until IndexActivity sets the flag
            // again.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }


    /**
     * 选择分类中的一项
     */
    private void selectPage(int position) {
        // Closes the popup before switching. A grid tap passes its grid position here, so grid
        // items and pager pages must share the same order.
        togglePopup(false);
        viewPager.setCurrentItem(position, true);
    }


    /**
     * 监听“返回键”的事件
     * 仅当按下返回键且弹层未显示时返回 false
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        // Starts as true, so keys other than back also return true. Only the back key can change
        // it.
        boolean isBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // layoutTodayPop must be non-null here; inflateLayout sets it.
            if (layoutTodayPop.isShown()) {
                togglePopup(false);
            } else {
                isBack = false;
            }
        }
        return isBack;
    }


    /**
     * 设置Grid 的点击事件
     */
    private void setupGridItemClick() {
        // The presenter fills the grid before the listener is attached. A tap jumps the pager to
        // the tapped index and hides the float button.
        presenter.initTodayGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                relative_float_btn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 首页->搜索
     */
    private void onSearchClick() {
        i.a(activity, "linear_click_index_to_search", "index_to_search");
        // The popup is closed before the presenter opens search.
        togglePopup(false);
        presenter.toSearch();
    }

    /**
     * 首页->浏览足迹
     */
    private void onFootClick() {
        i.a(activity, "linear_click_index_to_foot", "index_to_foot");
        togglePopup(false);
        // 页面跳转
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Stores the tag in the arguments Bundle, which Android keeps when it re-creates the fragment.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 弹出/显示首页今日有货
     *
     * @param show 是/否
     */
    private static void togglePopup(boolean show) {
        // Opening reloads the 0 to 180 rotation each time and hides the float button while the
        // popup is up. rotate must already be non-null, because reset is called on the old
        // instance first.
        if (show) {
            rotate.reset();
            rotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotate);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popTod = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popTod);
            tv_today_chose_type.setVisibility(View.VISIBLE);
            popState = 1;
            relative_float_btn.setVisibility(View.GONE);
        } else {
            // Closing only acts while the popup is on screen, so a repeated close leaves popState
            // and the animations unchanged.
            if (layoutTodayPop.isShown()) {
                rotate.reset();
                rotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotate);
                popTod = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popTod);
                layoutPopAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout is hidden in onAnimationEnd, not right away, so the grid's dismiss
                // animation stays visible until it ends. popState drops to 0 at once, though.
                popTod.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv_today_chose_type.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popState = 0;
            }
        }
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so reloadIndex and refreshFloatNum act on the newest
        // fragment's views.
        presenter = new HotSearchHolder(this);
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }


    // 首页可见
    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    // 首页不可见
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The closing statistics call is made only when isPageStarted is set.
        if (isPageStarted) {
            i.d();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * gridTodayDeploy is static, so this returns the grid from the newest inflateLayout, which may
     * belong to a different instance than this one.
     */
    @Override
    public MyGridView getTodayGridView() {
        return gridTodayDeploy;
    }

    /**
     * A ButterKnife field: null before onCreateView binds it and again after onDestroyView unbinds
     * it.
     */
    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super.onCreateView is the root searched for every @Bind id; those
        // fields stay null until this line.
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }


    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Order matters. The tab layout is inflated before the presenter builds tabs through
     * getTabLayout, and popState is reset to 0 so the first tap on the deploy button opens the
     * popup.
     */
    @Override
    protected void initView() {
        /**
         * 自定义TabLayout
         */
        tab.addView(LayoutInflater.from(getActivity()).inflate(R
                        .layout.layout_indicator_custom_tab_new,
                tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        int scrollOffset = -DensityUtil.dp(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        // Tabs come first, then data and content, and the float ad last; reloadIndex repeats the
        // first three steps.
        presenter.initTabs();
        presenter.refreshData();
        presenter.loadContent();
        presenter.initFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        popState = 0;
        // The close strip and the popup background both close the popup. togglePopup(false) does
        // nothing when the popup is already hidden.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopup(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopup(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate is loaded here before togglePopup resets it, so an open started from this
                // button never finds rotate null.
                rotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotate);
                // State 0 wires the grid taps and opens the popup; state 1 closes it and also
                // makes the pager non-focusable.
                if (popState == 0) {
                    setupGridItemClick();
                    togglePopup(true);
                } else if (popState == 1) {
                    togglePopup(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // 监听viewpager的切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the page behind the pick tab, so its label takes one color only while
                // page 0 is selected and the other color on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then selects page 0, the page that
                // tv_tab_pick stands for.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each inflateLayout call replaces the static views. initView relies on viewPager, layoutTodayPop and
        // viewPopClose being set here.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        // Only viewPager is public; the other views stored below are reached through the static
        // getters or used inside this class.
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tv_today_chose_type = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tv_float_btn_num_current = rootView.findViewById(R.id.tv_float_btn_num_current);
        tv_float_btn_num_total = rootView.findViewById(R.id.tv_float_btn_num_total);
        linear_float_btn_num = rootView.findViewById(R.id.linear_float_btn_num);
        linear_float_btn_to_top = rootView.findViewById(R.id.linear_float_btn_to_top);
        relative_float_btn = rootView.findViewById(R.id.relative_float_btn);    //浮动按钮
        linear_title_today_new = rootView.findViewById(R.id.linear_title_today_new);
        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    // 回调函数
    @Override
    public void onClick(View view) {
        // Only the search background and the footprint entry register this fragment as their
        // listener in initView, so other ids fall through to the empty default.
        switch (view.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
            default:
        }
    }

    // ---------------------------------------------------------------------------------

    @Override
    public FragmentManager getChildManager() {
        // Uses the child manager rather than the activity's, so fragments added through it are
        // scoped to this fragment.
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the @Bind fields and clears the static views, so they can be freed.
        ButterKnife.unbind(this);
        viewPager = null;
        cutLine = viewPopClose = null;
        layoutTodayPop = linear_float_btn_to_top = linear_title_today_new = linear_float_btn_num = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        relative_float_btn = null;
        tv_today_chose_type = tv_float_btn_num_current = tv_float_btn_num_total = null;
        // Resets the shared category id to "-1"; onPushTodayClassify compares each cid against
        // this value.
        SelectedCategoryStore.setCid("-1");
        todayPopShown = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }
}
