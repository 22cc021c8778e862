package com.melleria.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest extends ApiTestBase {
    private View root;

    /** Starts the app, taps the nine tab and returns its pager. */
    private ViewPager openNine() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexNineNewFragment) {
                root = f.getView();
            }
        }
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        return root.findViewById(R.id.viewpager);
    }

    @Test
    public void showsCategoriesInNavigationTabsAndPages() throws Exception {
        final ViewPager pager = openNine();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_loading).getVisibility());
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        RecyclerView navigation = root.findViewById(R.id.recycler_nine_new_top_navigation);
        CustomTabLayout tabs = root.findViewById(R.id.custom_smart_text_tab);
        assertEquals(3, navigation.getAdapter().getItemCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("美妆", tabs.getTabAt(1).getText().toString());

        navigation.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pullDownReloadsWithoutTheLoadingLayout() throws Exception {
        final ViewPager pager = openNine();
        waitFor(() -> pager.getAdapter() != null);
        PagerAdapter first = pager.getAdapter();
        final SwipeToLoadLayout refresh = root.findViewById(R.id.swipeToLoadLayout);
        assertTrue(refresh.isRefreshEnabled());

        refresh.setRefreshing(true);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        waitFor(() -> !refresh.isRefreshing());
        assertNotSame(first, pager.getAdapter());
    }

    @Test
    public void failureShowsErrorAndRetryLoads() throws Exception {
        breakServer();
        final ViewPager pager = openNine();
        final View error = root.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());

        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        root.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
    }
}
