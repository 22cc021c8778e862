/*
 * Drives the personal tab through PersonalView. init reads the installed version and wires the
 * login button. loadData refreshes the header and fetches app/config, whose map then feeds
 * isNewer, showVersion and every address that open visits. refreshOnVisible switches the header
 * between the logged-out and logged-in states and, when logged in, sums the user's savings. The
 * config, installed version code and download id are shared by the update handlers, so
 * onUpdateProClick expects loadData to have delivered a config that shows a newer version.
 */
package com.melleria.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.network.ApiResponse;
import com.melleria.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.page.index.home.bean.ResponseGetCouponTimes.DataBean.TotalSavingBean;
import com.melleria.shoppingguide.page.index.personal.PersonalView;
import com.melleria.shoppingguide.page.personal.login.UserLoginActivity;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.melleria.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills the personal tab: the user header, the savings from user/saving, and the version rows and
 * page addresses from app/config. A newer version is downloaded in the app (the pro row) when the
 * device has a DownloadManager, else its address opens (the old row).
 */
public class PersonalPresenter implements IPersonalPresenter {
    private static final String HOST = "http://mapi.shopping-guide.example/";
    private final PersonalView view;
    /**
     * Null until app/config succeeds; open and onUpdateOldClick do nothing until then.
     */
    private Map<String, String> config;
    /**
     * Installed version code from init; it stays 0 if the package lookup fails, so any config
     * version above 0 then counts as newer.
     */
    private int versionCode;
    /**
     * -1 until the first pro-row tap enqueues a download; the id is then reused.
     */
    private long downloadId = -1;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
            view.getVersionNameOld().setText(info.versionName);
            view.getVersionNamePro().setText(info.versionName);
        } catch (Exception e) {
            LogUtil.e("PersonalPresenter-version-->" + e.toString());
        }
        view.getLoginRegister().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData() {
        // Updates the header first, so it matches the login state even if the config request
        // fails.
        refreshOnVisible();
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param("app/config"));
        ApiClient.getService(HOST).getAppConfig(ApiParams.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        // Stored whole; showVersion and all later taps read it by key.
                        config = response.getData();
                        showVersion();
                    }
                }, logError());
    }

    @Override
    public void refreshOnVisible() {
        Activity activity = view.getHostActivity();
        boolean login = LoginUtil.isLogin(activity);
        // The login button and the user name are shown opposite each other; the savings block
        // shows only when logged in.
        view.getLoginRegister().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getUserName().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getUserName().setText(LoginUtil.getUserName(activity));
        // Always reset to the placeholder; nothing here loads a user image.
        view.getUserLogo().setImageResource(R.drawable.bg_placeholder);
        view.getSaveMoneyBase().setVisibility(login ? View.VISIBLE : View.GONE);
        // Logged-out users skip the savings request entirely.
        if (!login) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param("user/saving"));
        map.put("user", ApiParams.param(LoginUtil.getUserName(activity)));
        ApiClient.getService(HOST).getUserSaving(ApiParams.sign(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<TotalSavingBean>>>() {
                    @Override
                    public void call(ApiResponse<List<TotalSavingBean>> response) {
                        // Sums coupon_num over all entries as a long; e.g. entries 3, 5 and 2 show
                        // 10, and an empty list shows 0.
                        long total = 0;
                        for (TotalSavingBean saving : response.getData()) {
                            total += saving.getCoupon_num();
                        }
                        view.getSaveMoneyValue().setText(String.valueOf(total));
                    }
                }, logError());
    }

    /**
     * Shared error handler: a failing request only logs and leaves the views as they were.
     */
    private Action1<Throwable> logError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtil.e("PersonalPresenter-->" + e.toString());
            }
        };
    }

    private boolean isNewer() {
        // The version code arrives as a string and is compared as a number; e.g. "12" against
        // installed 11 is newer. A missing or non-numeric value makes parseInt throw.
        return config != null && Integer.parseInt(config.get("version_code")) > versionCode;
    }

    private DownloadManager downloads() {
        // May be null on devices without the download service, which showVersion checks.
        return (DownloadManager) view.getHostActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void showVersion() {
        int notice = isNewer() ? View.VISIBLE : View.GONE;
        view.getVersionNameNotificationOld().setVisibility(notice);
        view.getVersionNameNotificationPro().setVisibility(notice);
        // The pro row replaces the old one only when a newer version exists and DownloadManager is
        // present; otherwise the old row shows, whether the app is up to date or not.
        boolean pro = isNewer() && downloads() != null;
        view.getUpdateOldLayout().setVisibility(pro ? View.GONE : View.VISIBLE);
        view.getUpdateProLayout().setVisibility(pro ? View.VISIBLE : View.GONE);
    }

    /** Opens the config's address under key in a browser; nothing before the config has come. */
    private void open(String key) {
        if (config != null) {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.get(key))));
        }
    }

    @Override
    public void toPersonalPage(int type) {
        // 20005 switches IndexActivity to tab 4, 20006 opens BrowseGoodsActivity, and 20007 to
        // 20010 open config addresses; unknown codes do nothing.
        switch (type) {
            case 20005:
                ((IndexActivity) view.getHostActivity()).showTab(4);
                break;
            case 20006:
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), BrowseGoodsActivity.class));
                break;
            case 20007:
                open("suggestion_url");
                break;
            case 20008:
                open("service_url");
                break;
            case 20009:
                open("about_url");
                break;
            case 20010:
                open("help_url");
                break;
            default:
                break;
        }
    }

    @Override
    public void toTradePage(int type) {
        // 30001 opens the cart address; every other code opens the order address.
        open(type == 30001 ? "cart_url" : "order_url");
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
    }

    @Override
    public void onUpdateOldClick() {
        // With a newer version, the download address opens in a browser; when up to date, a toast
        // shows; with no config yet, nothing happens.
        if (isNewer()) {
            open("download_url");
        } else if (config != null) {
            Toast.makeText(view.getHostActivity(), R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    /** The pro row shows only for a newer version: the first tap downloads it, each tap shows its status. */
    @Override
    public void onUpdateProClick() {
        // Only the first tap builds and enqueues the request; later taps go straight to the status
        // query.
        if (downloadId < 0) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.get("download_url")));
            request.setTitle(view.getHostActivity().getString(R.string.app_name));
            downloadId = downloads().enqueue(request);
        }
        // Starts as running, which covers pending, paused and running downloads and an id the
        // query no longer finds.
        int text = R.string.download_running;
        Cursor cursor = downloads().query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Successful and failed each map to their own text; any other status keeps the running
            // text.
            text = status == DownloadManager.STATUS_SUCCESSFUL ? R.string.download_done
                    : status == DownloadManager.STATUS_FAILED ? R.string.download_failed : text;
        }
        cursor.close();
        // After every tap, the version row gives way to the status row.
        view.getVersionNameProLayout().setVisibility(View.GONE);
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getDownloadStatusText().setText(text);
    }
}
