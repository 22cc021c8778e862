/*
 * Runs the "my" tab of the home screen: it binds the page's widgets, sends clicks and visibility
 * changes to an IPersonalPresenter, and gives that presenter the widgets through the PersonalView
 * getters. initPresenter creates the presenter; onCreateView binds the views; initView wires the
 * listeners, calls presenter.init, sets isPrepared and runs the one-time lazyLoad. The inherited
 * flags isPrepared and isVisibleToUser gate onResume, onVisible and onInvisible. No presenter
 * refresh, stats call or login check happens until initView has run. The two private flags make
 * the data load and the login prompt happen at most once for each fragment instance.
 */
package com.melleria.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.index.personal.presenter.IPersonalPresenter;
import com.melleria.shoppingguide.page.index.personal.presenter.PersonalPresenter;
import com.melleria.shoppingguide.page.personal.login.UserLoginActivity;
import com.melleria.shoppingguide.page.personal.setting.UserSettingActivity;
import com.melleria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.melleria.shoppingguide.ui.widget.NotifyingScrollView;
import com.melleria.shoppingguide.util.PageStatUtil;
import com.melleria.shoppingguide.util.TitleScrollUtil;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.melleria.shoppingguide.util.common.LoginUtil;
import com.xckj.stat.sdk.b.i;

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener,
        PersonalView {
    /**
     * Created in initPresenter. It must exist before initView and any lifecycle callback that
     * reaches a presenter call, because none of those call sites check for null.
     */
    private IPersonalPresenter presenter;

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Set by the first checkLogin on either branch and never cleared, so the login screen opens at
     * most once per instance even if the user backs out without logging in.
     */
    private boolean loginChecked = false;
    /**
     * Set only after presenter.loadData returns normally. A throwing load leaves it false, so a
     * later lazyLoad call retries.
     */
    private boolean dataLoaded = false;

    /**
     * 初始化头部滚动动画
     */
    private void initScrollListener() {
        // Passes the current and previous scroll Y plus the title bar to TitleScrollUtil on every
        // scroll change. The horizontal values l and oldl are dropped.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int scrollY, int oldl, int oldScrollY) {
                TitleScrollUtil.onScrollChanged(getContext(), scrollY, oldScrollY, linear_personal_title_base);

            }
        });
    }

    /**
     * 检查是否登录
     */
    private void checkLogin() {
        // The outer guard makes every call after the first do nothing, whatever the login state is
        // by then.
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
     * 设置
     */
    private void openSettings() {
        // Opens the settings screen on top of the host activity. onResume later calls
        // refreshOnVisible if the page is still prepared and visible on return.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The result depends on keyCode alone: false for KEYCODE_BACK and true for every other code,
     * for example KEYCODE_MENU.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    public static IndexPersonalFragment newInstance(String tag) {
        // The tag is stored in the arguments under the key "tag". Construction goes through
        // setArguments so the value is kept in the fragment's saved arguments.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed. Before initView the presenter has had no init call, and a hidden
        // tab should not refresh on resume.
        if (isPrepared) {
            // Back from the login or settings screen: show who is logged in now.
            if (isVisibleToUser) {
                presenter.refreshOnVisible();
            }
        }
        LogUtil.d("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads once, after initView has set isPrepared.
        if (dataLoaded || !isPrepared) {
            return;
        }
        try {
            presenter.loadData();
            dataLoaded = true;
        } catch (Exception e) {
            LogUtil.e("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility can change before initView has run. This guard skips the presenter, the stats
        // calls and the login check until the views and presenter are ready.
        if (isPrepared) {
            presenter.refreshOnVisible();
            LogUtil.d("IndexPersonalFragment-onVisible->");
            // The page name passed here must equal the one in onInvisible's onPageEnd so the start
            // and end calls refer to the same page.
            StatService.onPageStart(getActivity(), "我的页面");
            i.b(getClass().getSimpleName() + "_" + "我的页面");
            // Runs after the refresh and stats start, so a logged-out user's first visit still
            // records the page before the login screen opens.
            checkLogin();
            PageStatUtil.recordPage(getContext(), "我的");
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.d("IndexPersonalFragment-onInvisible->");
            // Both page-end calls sit in one try block: an exception from either is logged instead
            // of thrown, and a failure in the first skips the second.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                i.d();
            } catch (Exception e) {
                LogUtil.d("IndexPersonalFragment-->" + e.toString());
            }

        }

    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity the fragment is attached to, or null once it is detached, so
        // presenter code using it must expect null.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the view. ButterKnife.bind then fills every @Bind field from it,
        // and fails if any listed id is missing from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getSaveMoneyValue() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    /**
     * Each of the twelve clickable rows gets this fragment as its listener, so every click goes
     * through the single onClick switch.
     */
    @Override
    protected void initView() {
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // Called after the listeners are wired and before isPrepared is set, so presenter.init can
        // use the getters, but no refresh or load has run yet.
        presenter.init();
        initScrollListener();
        // isPrepared must be true before lazyLoad, because lazyLoad returns early while it is
        // false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container (false), which leaves adding the view to the
        // fragment framework. Storing it in rootView is how the base class receives the inflated
        // layout.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegister() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserName() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound fields. Any presenter work that finishes after this and calls a getter
        // receives null.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBase() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View view) {
        // The switch matches on layout ids, so each case here must match a view registered in
        // initView. An id with no case falls to default and does nothing.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                // Personal-page rows pass codes 20005 to 20010 to presenter.toPersonalPage, one
                // per row; about-us uses 20009 and help uses 20010. The presenter decides what
                // each code opens.
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_foot:
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_help:
                presenter.toPersonalPage(20010);
                break;
            case R.id.linear_personal_share:
                // Share and the two update rows call their own presenter methods instead of
                // passing a page code.
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.onUpdateOldClick();
                break;
            case R.id.linear_personal_update_pro:
                presenter.onUpdateProClick();
                break;
            case R.id.linear_personal_about_us:
                presenter.toPersonalPage(20009);
                break;
            case R.id.linear_to_my_order:
                // The two trade rows pass 30002 (linearToMyOrder) and 30001 (linearToMyCar) to
                // presenter.toTradePage.
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_my_car:
                presenter.toTradePage(30001);
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }
}
