/*
 * Shows a two-level category page: a vertical tab column of top-level categories beside a vertical
 * pager whose pages list each category's header, banner and sub-categories, under a search box
 * that shows a hot search word. inflateLayout inflates the view, finds the tab layout and pager by
 * hand, marks the page prepared and calls lazyLoad. Once the page is visible, lazyLoad fills the
 * search box and calls loadCategories if the pager has no adapter yet. loadCategories installs an
 * empty pager adapter and sends a signed request. On the main thread it turns the reply into a tab
 * list and a page list built in the same order, then hands them to showTabs and
 * setCategoryContent. A null reply or a request error shows an error view whose button runs
 * loadCategories again, and bindTabListeners keeps the selected tab and the current page equal.
 */
package com.melleria.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.melleria.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.melleria.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.melleria.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.melleria.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.TabItemView;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.melleria.shoppingguide.page.index.home.presenter.HotSearchHolder;
import com.melleria.shoppingguide.page.search.GoodsSearchProActivity;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.util.common.DensityUtil;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.b.i;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页面
 */
public class IndexCategoryPro1Fg extends BaseChildFragment
        implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    /**
     * Set in inflateLayout and read by the tab helpers and the search click handler.
     */
    FragmentActivity activity;

    /* 搜索框 */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    /* Loading */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;     //Loading线性布局

    /* 分类 */
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;    //分类base
    /**
     * Found with findViewById in inflateLayout rather than bound, so the binder's unbind leaves
     * these two set.
     */
    VerticalTabLayout categoryTabLayout;     //一级分类
    VerticalViewPager categoryViewPager;     //分类分页
    /**
     * Replaced by a new adapter on every loadCategories call, and setCategoryContent fills
     * whichever one is current.
     */
    CategoryLevel2FgAdapter categoryAdapter;

    /* 错误 */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Chosen by updateSearchKeyword and passed to the search page by the search box click. The
     * click handler swaps in a default word when this one has no name.
     */
    Goods_Search_Hot_New hotSearchWord;

    public static IndexCategoryPro1Fg newInstance() {
        // The bundle is empty, so the fragment takes no arguments.
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /* 更新搜索框热搜词 */
    private void updateSearchKeyword() {
        // tvSearch is null before binding and after onDestroyView unbinds it, and then nothing is
        // updated.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HotSearchHolder.hotSearchList;
            LogUtil.d("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchWord = new Goods_Search_Hot_New();
            // The loop keeps the last entry whose assign is 1, not the first. For [A assign 0, B
            // assign 1, C assign 1] it picks C. With no match, hotSearchWord stays the fresh empty
            // object.
            for (Goods_Search_Hot_New word : hotSearchList) {
                if (word.getAssign() == 1) {
                    hotSearchWord = word;
                }
            }
            String name = hotSearchWord.getName();
            // TextUtils.isEmpty treats null and "" alike, so a word without a name falls back to
            // the default label 搜索.
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    public void onPauseLoad() {

    }

    @Override
    protected void lazyLoad() {
        // inflateLayout sets isPrepared right before calling this, so the first load waits until the
        // view exists and the page is visible.
        if (isVisibleToUser && isPrepared) {
            updateSearchKeyword();
            try {
                // loadCategories installs an adapter before its request goes out. Later visibility
                // changes therefore do not fetch again; only onLoadMore or the retry button reload.
                if (categoryViewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports the page start to StatService under the fixed page name, which onInvisible uses
        // again for the matching end.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        i.b(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end is reported only when the base class flags the page as started, and any
        // exception from it is logged rather than thrown.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                i.d();
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListeners() {

        /* 点击搜索 */
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // A word with a non-empty name is passed on as is. Otherwise a default word (name
                // and describe 搜索, type 0, assign 1) is built and stored in hotSearchWord, so
                // later clicks reuse it.
                if (hotSearchWord != null && hotSearchWord.getName() != null && !hotSearchWord.getName().equals("")) {
                    // The search page receives the word as a Serializable under this key.
                    bundle.putSerializable("intent_search_data_from", hotSearchWord);
                } else {
                    hotSearchWord = new Goods_Search_Hot_New();
                    hotSearchWord.setDescribe("搜索");
                    hotSearchWord.setName("搜索");
                    hotSearchWord.setType(0);
                    hotSearchWord.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearchWord);
                }
                intent.putExtras(bundle);
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearchWord.getDescribe());
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearchWord.getName());
                activity.startActivity(intent);
            }
        });

        bindTabListeners();
    }

    private void bindTabListeners() {
        //tab点击监听
        categoryTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItemView tab, int position) {
                categoryViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItemView tab, int position) {

            }
        });
        //pager滑动监听
        categoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                categoryTabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the base class receives the view through the rootView
        // field.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        // Both views must be found before lazyLoad runs, because lazyLoad reads the pager's
        // adapter and initListeners adds listeners to both.
        categoryTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        categoryViewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        // isPrepared has to be set before this call, or lazyLoad skips the first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is what the null guards in
        // updateSearchKeyword and showErrorView check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // Reloads every category from scratch, the same as the retry button; nothing is appended.
        loadCategories();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    private void loadCategories() {
                //请求分类数据
                linearLoading.setVisibility(View.VISIBLE);
                linearCategoryBase.setVisibility(View.INVISIBLE);
                ArrayList<CategoryLevel2Base> list = new ArrayList<>();
                // The empty adapter goes in before the request, so a lazyLoad during the request
                // sees a non-null adapter and does not send a second one.
                categoryAdapter = new CategoryLevel2FgAdapter(getChildFragmentManager(), list);
                categoryViewPager.setAdapter(categoryAdapter);
                // The margin of 80 dp is converted to pixels by DensityUtil.dp, and the gap
                // between pages is painted white.
                categoryViewPager.setPageMargin(DensityUtil.dp(80.0));
                categoryViewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

                //加载数据
                linearErrorReload.setVisibility(View.GONE);

                // Each parameter is wrapped by ApiParams.param. The whole map is then signed by
                // ApiParams.sign with the activity before being sent.
                Map<String, Object> map = new HashMap();
                map.put("r", ApiParams.param("home/agg-class"));
                map.put("type", ApiParams.param("0"));
                // The request runs on the io scheduler and both callbacks run on the main thread,
                // so they may touch views directly.
                ApiClient.getService("http://mapi.shopping-guide.example/").getCategoryPro(ApiParams.sign(map, getActivity()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseCategoryPro>() {
                            @Override
                            public void call(ResponseCategoryPro responseCategoryPro) {
                                // A null reply takes the same error path as a request failure.
                                if (responseCategoryPro != null) {
                                    LogUtil.d("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                                    List<ResponseCategoryPro.DataBean> data = responseCategoryPro.getData();//一级全部分类
                                    List<CategoryLevel1> categoryLevel1List = new ArrayList<>();//一级
                                    List<CategoryLevel2Base> level2bases = new ArrayList<>();
                                    // Each entry i yields exactly one tab in categoryLevel1List
                                    // and one page in level2bases, both at index i.
                                    for (int i = 0; i < data.size(); i++) {

                                        /* 一级 */
                                        ResponseCategoryPro.DataBean dataBean = data.get(i);
                                        CategoryLevel1 level1 = new CategoryLevel1();
                                        level1.setC_id(dataBean.getCid());
                                        level1.setTitle(dataBean.getName());
                                        categoryLevel1List.add(level1);//一级数据

                                        /* 二级 */
                                        String firstCategoryTitle = dataBean.getName();
                                        CategoryLevel2Base level2Base = new CategoryLevel2Base();

                                        List<CategoryLevel2> categoryLevel2List = new ArrayList<>();
                                        /* 一级分类标题 */
                                        //目录标题
                                        if (!TextUtils.isEmpty(firstCategoryTitle)) {
                                            level2Base.setC_id(dataBean.getCid());
                                            level2Base.setC_name(firstCategoryTitle);

                                            CategoryLevel2 level2 = new CategoryLevel2();
                                            level2.setParentPosition(i);
                                            level2.setC_id(dataBean.getCid());
                                            level2.setItem_type(4);
                                            level2.setTitle(dataBean.getName());
                                            level2.setJump_type(dataBean.getJump_type());
                                            level2.setJump_value(dataBean.getJump_value());
                                            categoryLevel2List.add(level2);
                                        }
                                        //Banner
                                        String firstCategoryBanner = dataBean.getBanner();
                                        if (!TextUtils.isEmpty(firstCategoryBanner)) {
                                            CategoryLevel2 level2 = new CategoryLevel2();
                                            level2.setParentPosition(i);
                                            level2.setC_id(dataBean.getCid());
                                            level2.setItem_type(2);
                                            level2.setTitle(dataBean.getName());
                                            level2.setPic(firstCategoryBanner);
                                            level2.setJump_type(dataBean.getJump_type());
                                            level2.setJump_value(dataBean.getJump_value());
                                            categoryLevel2List.add(level2);
                                        }

                                        /* 二级分类 */
                                        for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : dataBean.getSub_class()) {
                                            CategoryLevel2 level2 = new CategoryLevel2();
                                            level2.setParentPosition(i);
                                            level2.setC_id(dataBean.getCid());
                                            level2.setItem_type(1);
                                            level2.setTitle(subClassBean.getName());
                                            level2.setPic(subClassBean.getIcon());
                                            level2.setJump_type(subClassBean.getJump_type());
                                            level2.setJump_value(subClassBean.getJump_value());
                                            categoryLevel2List.add(level2);
                                        }
                                        level2Base.setCategoryLevel2(categoryLevel2List);
                                        level2bases.add(level2Base);

                                    }

                                    // Loading is swapped for content before the tabs and pages are
                                    // filled in.
                                    linearLoading.setVisibility(View.GONE);
                                    linearCategoryBase.setVisibility(View.VISIBLE);
                                    showTabs(categoryLevel1List);
                                    setCategoryContent(level2bases);
                                } else {
                                    showErrorView();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any request or parsing error raised in the chain ends here and
                                // shows the retry view.
                                showErrorView();
                                LogUtil.d("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                                LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                                throwable.printStackTrace();
                            }
                        });
    }


    /**
     * 显示错误界面
     */
    private void showErrorView() {
        // The guard stops a late response from touching views after onDestroyView has cleared
        // them.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // setOnClickListener replaces the earlier listener, so repeated failures still leave
            // one retry action.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }


    public void showTabs(List<CategoryLevel1> list) {
        // The tab height of 45 dp is set before the adapter, and each load builds a new tab
        // adapter that replaces the old tabs.
        categoryTabLayout.setTabHeight(DensityUtil.dp(45.0F));
        CategoryLevel1TabAdapter adapter = new CategoryLevel1TabAdapter(activity, list);
        categoryTabLayout.setTabAdapter(adapter);
    }


    /**
     * 判断是否按返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns true for every key except back; the event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /* 设置分类内容 */
    public void setCategoryContent(List<CategoryLevel2Base> level2bases) {
        // The adapter is null only before the first loadCategories, and then the list is dropped.
        if (categoryAdapter != null) {
            categoryAdapter.setData(level2bases);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
