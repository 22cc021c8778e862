package com.melleria.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest extends ApiTestBase {

    private IndexActivity openPersonalTab(final int updateRow) throws Exception {
        LoginUtil.login(RuntimeEnvironment.getApplication(), "alice");
        final IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(5).performClick();
        waitFor(() -> activity.findViewById(updateRow).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsUserAndSavingsAndARowOpensItsPage() throws Exception {
        final IndexActivity activity = openPersonalTab(R.id.linear_personal_update_pro);
        final TextView saving = activity.findViewById(R.id.tv_personal_save_money_value);
        waitFor(() -> saving.getText().toString().equals("35"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.tv_personal_user_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_personal_login_register).getVisibility());

        activity.findViewById(R.id.linear_personal_suggestion).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.shopping-guide.example/suggestion", opened.getDataString());
    }

    @Test
    public void newerVersionDownloadsFromTheProRow() throws Exception {
        IndexActivity activity = openPersonalTab(R.id.linear_personal_update_pro);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_personal_version_name_notification_pro).getVisibility());

        activity.findViewById(R.id.linear_personal_update_pro).performClick();

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
        assertEquals("下载中...", ((TextView) activity.findViewById(R.id.tv_personal_app_update_download_status)).getText().toString());
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 2;
        info.versionName = "1.1.0";
        IndexActivity activity = openPersonalTab(R.id.linear_personal_update_old);
        assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.tv_personal_version_name_old)).getText().toString());

        View oldRow = activity.findViewById(R.id.linear_personal_update_old);
        waitFor(() -> oldRow.performClick() && "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, activity.findViewById(R.id.linear_personal_update_pro).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_personal_version_name_notification_old).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
