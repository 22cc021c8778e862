/*
 * Shows the signed-in user's favourites list inside a child tab, with pull-to-refresh, a
 * back-to-top button, error, loading and not-logged-in panels, and manage, select-all and delete
 * controls. The fragment owns the views, and a CollectPresenter drives them through the
 * ICollectView getters, which hand out the bound fields. initPresenter must run before initView,
 * because initView calls presenter.setup and load. Visibility and resume callbacks reload only
 * once isPrepared, which initView sets, is true. On the first visible pass, checkLogin may open
 * the login screen once.
 */
package com.melleria.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.favorite.ICollectView;
import com.melleria.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.melleria.shoppingguide.page.favorite.presenter.ICollectPresenter;
import com.melleria.shoppingguide.page.personal.login.UserLoginActivity;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.util.PageStatUtil;

import rx.subscriptions.CompositeSubscription;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.melleria.shoppingguide.util.common.LoginUtil;

/**
 * The fragment acts as the click listener for its own buttons, as the refresh listener for the
 * swipe layout, and as the view that the presenter drives.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, ICollectView {


    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    //收藏管理
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    //失效宝贝
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    //全选
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;


    //删除收藏
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    //收藏列表
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /**
     * Returned to the presenter by getSwipeLayout; this fragment only registers itself on it as
     * the refresh listener.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    //点击跳转到顶部悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;


    //网络异常错误提醒
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    //加载Loading页面
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    //头部控件
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    //未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /**
     * Declared as a TextView although it is used as a button; only its click listener and its id
     * in onClick matter here.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Holds "Title" until initView replaces it. onVisible records it only when isPrepared is true,
     * and isPrepared is set in the same method that sets the title, so the statistics never see
     * "Title".
     */
    private String title = "Title";
    protected CompositeSubscription presenterCallback;
    /**
     * Stays null until initPresenter runs. setup, load and the refresh path all dereference it.
     */
    private ICollectPresenter presenter;
    /**
     * Once set, it stays true for the life of this instance, so the login screen opens at most
     * once even if the user stays logged out.
     */
    private boolean loginChecked = false;


    /**
     * Both branches set the flag: if the user is logged out on the first check, the login activity
     * opens; if logged in, nothing opens. Either way, later calls do nothing.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);

                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }


    /**
     * The tag goes into the arguments Bundle under "tag", which Android keeps when it recreates
     * the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        IndexCollectFragment fragment = new IndexCollectFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public CheckBox getAllCheckbox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }


    /**
     * Both flags must be true: isPrepared keeps load from running before setup, and
     * isVisibleToUser skips reloading a tab that is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {
            // Back from the login screen: the tab shows the user's favourites.
            if (isVisibleToUser) {
                presenter.load(70001);
            }
        }
        LogUtil.d("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getManageText() {
        return tv_collect_manage;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getAllBracketLeftText() {
        return tv_collect_all_bracket1;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenter(this);
    }

    @Override
    public TextView getAllBracketRightText() {
        return tv_collect_all_bracket2;
    }

    /**
     * Called at the end of initView. The body only acts when the tab is already visible and the
     * view is prepared.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }


    /**
     * Each time the tab becomes visible after preparation, it reloads with 70001 and then runs the
     * one-time login check. Because the load runs first, it still starts even if the login
     * activity opens.
     */
    @Override
    protected void onVisible() {

        super.onVisible();

        if (isPrepared) {
            presenter.load(70001);

            LogUtil.d("IndexPersonalFragment-onVisible->");

            //检查是否登录，未登录则跳转至登录
            checkLogin();

            /**
             * 统计收藏列表
             */
            PageStatUtil.recordPage(getContext(), title);

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (isPrepared) {
            LogUtil.d("IndexPersonalFragment-onInvisible->");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class is expected to produce the root view here; binding follows, so every
        // @Bind field is filled before the fragment returns its view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * This method dereferences bound fields and the presenter, so it needs both ButterKnife.bind
     * and initPresenter to have run first.
     */
    @Override
    protected void initView() {

        // Set first so the lazyLoad call at the end of this method sees the view as prepared.
        isPrepared = true;

        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "我的收藏";
        tvGoodsListTitle.setText(title);

        // setup runs before the first load, and this first load uses 70002 rather than the 70001
        // used by refresh, resume and visibility changes.
        presenter.setup();

        presenter.load(70002);

        lazyLoad();

    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        // A fresh CompositeSubscription is created each time the layout is inflated.
        presenterCallback = new CompositeSubscription();
    }


    @Override
    public void onDestroyView() {
        // Unbinding runs after the base teardown and nulls all the view fields, so the getters
        // return null until the next bind.
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    /**
     * Called by SwipeToLoadLayout on pull-down, because initView registered this fragment as its
     * listener.
     */
    @Override
    public void onRefresh() {
        presenter.load(70001);
    }

    /**
     * Lets the presenter start activities or read the context. It returns null while the fragment
     * is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    protected void initListeners() {
        btn_to_login.setOnClickListener(this);
        relativeFloatBtn.setOnClickListener(this);
        // The float button shows once the list is scrolled down.
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                relativeFloatBtn.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only the login and float-button ids are handled; clicks from any other view fall through and
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            case R.id.relative_float_btn:
                // This jumps to the first item with no animation, which then triggers onScrolled
                // and hides the float button.
                recyclerGoodsList.scrollToPosition(0);
                break;
        }
    }

    @Override
    public CheckBox getInvalidCheckbox() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeftText() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidBracketRightText() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }


}
