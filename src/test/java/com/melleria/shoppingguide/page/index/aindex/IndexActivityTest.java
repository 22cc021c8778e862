/*
 * Checks the index screen's tab bar against its pager, and the release of shared static views when
 * the screen is destroyed. The first test taps the last of six tabs. It expects the pager on page
 * 5 and exactly one user-visible fragment, the personal one. The second test builds the screen,
 * checks that a shared static view is set, destroys the screen, and expects the home and ddq tabs'
 * static views to be cleared.
 */
package com.melleria.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.melleria.shoppingguide.page.index.home.IndexHomeFragment;
import com.melleria.shoppingguide.page.index.personal.IndexPersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends ApiTestBase {

    @Test
    public void startsWithSixTabsAndATapShowsThatTab() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ViewPager pager = activity.findViewById(R.id.index_viewpager);
        LinearLayout tabBar = activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, tabBar.getChildCount());

        tabBar.getChildAt(5).performClick();

        assertEquals(5, pager.getCurrentItem());
        int visible = 0;
        // Counts the fragments whose user-visible hint is set; any other tab left visible would
        // push the count above one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                visible++;
                assertTrue(f instanceof IndexPersonalFragment);
            }
        }
        assertEquals(1, visible);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingTheScreenLetsGoOfTheTabsSharedViews() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        assertNotNull(IndexDdqNewFragment.getAppBarLayout());

        // Running pause, stop and destroy in order mirrors the screen being closed.
        controller.pause().stop().destroy();

        assertNull(IndexHomeFragment.getRelativeFloatBtn());
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }
}
