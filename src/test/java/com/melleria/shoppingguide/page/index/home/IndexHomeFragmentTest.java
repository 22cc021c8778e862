/*
 * Covers the home tab: categories filling the tab strip and pager, the category popup, a launch
 * from a push that carries a category id, the back key with the popup open, and the error layout's
 * retry. The home tab keeps views and lists in static fields, so each test resets them first.
 * loaded() then means this test's own pager has its four category pages.
 */
package com.melleria.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.page.index.home.presenter.HotSearchHolder;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest extends ApiTestBase {

    /** The home tab keeps its views and lists in static fields: start each test as a new process. */
    @Before
    public void coldStart() throws Exception {
        // layoutTodayPop is private, so it is cleared by reflection; the other fields can be set
        // directly.
        Field pop = IndexHomeFragment.class.getDeclaredField("layoutTodayPop");
        pop.setAccessible(true);
        pop.set(null, null);
        IndexHomeFragment.viewPager = null;
        HotSearchHolder.todayClassifyList = new ArrayList<>();
        // fromPush is reset as well, because the push test checks that the launch clears it.
        IndexActivity.fromPush = false;
    }

    private static boolean loaded() {
        // Without the reset in coldStart, this could be true at once because of an earlier test's
        // pager.
        return IndexHomeFragment.viewPager != null && IndexHomeFragment.viewPager.getAdapter().getCount() == 4;
    }

    @Test
    public void categoriesLoadIntoTabsAndPagesAndAGridTapPagesThere() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        waitFor(IndexHomeFragmentTest::loaded);
        CustomTabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("男装", tabs.getTabAt(2).getText().toString());
        // The search keyword is polled on its own, since it may arrive after the categories.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString().equals("连衣裙"));

        activity.findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Tapping grid item 3 must page the pager to category page 3.
        grid.performItemClick(null, 3, 3);

        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        View pop = activity.findViewById(R.id.layout_today_pop);
        // The popup's hiding is polled instead of asserted at once.
        waitFor(() -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void aPushLaunchPagesToItsCategoryOnceTheyLoad() throws Exception {
        // The push extra carries category id 2. Once the categories load, the pager must be on
        // page 2 and fromPush must be cleared.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra(IndexActivity.EXTRA_PUSH_CID, "2");
        Robolectric.buildActivity(IndexActivity.class, push).setup();
        waitFor(IndexHomeFragmentTest::loaded);
        assertEquals(2, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.fromPush);
    }

    @Test
    public void theBackKeyClosesTheOpenPopupBeforeLeaving() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        waitFor(IndexHomeFragmentTest::loaded);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());

        // With the popup open, the first back press only closes it, so the screen must not finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        waitFor(() -> pop.getVisibility() == View.GONE);
        // With the popup gone, the second back press finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndRetryLoads() throws Exception {
        breakServer();
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        View error = activity.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Restores the working URL before the retry tap.
        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        activity.findViewById(R.id.btn_error_reload).performClick();
        waitFor(IndexHomeFragmentTest::loaded);
        assertEquals(View.GONE, error.getVisibility());
    }
}
