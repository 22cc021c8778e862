/*
 * Drives the category tab, the second in the tab bar, against the test server. Each test waits for
 * the vertical tabs to fill with the three categories served. It then checks that tab taps, pager
 * changes, the error layout's retry and a second index screen all leave the tabs and pages
 * consistent.
 */
package com.melleria.shoppingguide.page.index.category1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.TabView;
import com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest extends ApiTestBase {
    private IndexActivity activity;
    private VerticalTabLayout tabs;

    /**
     * Leaves the newest screen in activity and its category tabs in tabs; a second call replaces
     * both.
     */
    private void openTab() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        tabs = activity.findViewById(R.id.tab_layout_category_level1);
    }

    @Test
    public void showsCategoriesAndATabTapPagesThere() throws Exception {
        openTab();
        ViewPager pager = activity.findViewById(R.id.vertical_viewpager_category_level1);
        // Tabs appear only after the category request returns, so the test polls instead of
        // asserting at once.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("男装", ((TabView) tabs.getTabAt(1)).getTitleView().getText().toString());

        tabs.getTabAt(1).performClick();
        // Drains the main looper so the page change and the page's views are done before they are
        // read.
        waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("男装", ((TextView) page.findViewById(R.id.tv_category_level2_title)).getText().toString());
        ((GridView) page.findViewById(R.id.grid_category_level2)).performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("21", next.getStringExtra("value"));

        pager.setCurrentItem(2);
        // Paging the pager directly must move the vertical tab selection too.
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void failureShowsErrorAndRetryLoads() throws Exception {
        breakServer();
        openTab();
        // Goes up two levels from the tabs to the view that holds the error layout and its retry
        // button.
        View root = (View) tabs.getParent().getParent();
        final View error = root.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        root.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aSecondIndexScreenLeavesTheFirstOnesCategories() throws Exception {
        // Two screens are open at once. openTab's screen loads first; then the first screen's
        // category tab is tapped, and that screen must still get its own three categories and
        // pages.
        IndexActivity first = Robolectric.setupActivity(IndexActivity.class);
        openTab();
        waitFor(() -> tabs.getTabCount() == 3);
        ((LinearLayout) first.findViewById(R.id.linear_index_tab_bar)).getChildAt(1).performClick();
        VerticalTabLayout firstTabs = first.findViewById(R.id.tab_layout_category_level1);
        waitFor(() -> firstTabs.getTabCount() == 3);
        assertEquals(3, ((ViewPager) first.findViewById(R.id.vertical_viewpager_category_level1)).getAdapter().getCount());
    }
}
