package com.melleria.shoppingguide.page.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.page.footprint.BrowseGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest extends ApiTestBase {

    private GoodsListActivity open(String key, String value) {
        return Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.intent(RuntimeEnvironment.getApplication(), key, value, "连衣裙")).setup().get();
    }

    private static String title(RecyclerView list, int k) {
        View item = list.getChildAt(k);
        return item == null ? null : ((TextView) item).getText().toString().split("\n")[0];
    }

    @Test
    public void listsTheGoodsOfItsQueryAndATapLeavesAFootprint() throws Exception {
        GoodsListActivity activity = open("keyword", "连衣裙");
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        waitFor(() -> "长款连衣裙".equals(title(list, 1)));
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("共2件", ((TextView) activity.findViewById(R.id.tv_list_count)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://item.example/11", opened.getDataString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();

        ListView footprints = (ListView) ((ViewGroup) Robolectric.setupActivity(BrowseGoodsActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, footprints.getAdapter().getCount());
        assertEquals("长款连衣裙  ¥99.0", ((Cursor) footprints.getAdapter().getItem(0)).getString(1));
        assertEquals("碎花连衣裙  ¥59.9", ((Cursor) footprints.getAdapter().getItem(1)).getString(1));
    }

    @Test
    public void theSortBarReloadsInItsOrder() throws Exception {
        GoodsListActivity activity = open("keyword", "连衣裙");
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        waitFor(() -> "碎花连衣裙".equals(title(list, 0)));

        ((ViewGroup) activity.findViewById(R.id.order_by_list)).getChildAt(2).performClick();

        waitFor(() -> "长款连衣裙".equals(title(list, 0)));
    }

    @Test
    public void aFailedLoadShowsReloadWhichLoadsAgain() throws Exception {
        breakServer();
        GoodsListActivity activity = open("cid", "0");
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        View reload = activity.findViewById(R.id.btn_list_reload);
        waitFor(reload::isShown);

        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        reload.performClick();

        waitFor(() -> !reload.isShown() && list.getAdapter().getItemCount() == 3);
    }
}
