/*
 * Drives the third tab, a list of timed rounds, against the test server. One test checks that the
 * round indicator and the pager follow each other in both directions, and that each page gets its
 * round's value. The other test checks the error layout and its retry.
 */
package com.melleria.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest extends ApiTestBase {
    private View root;

    private void openTab() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        // The view is read from the fragment manager; if several such fragments exist, the last
        // one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewFragment) {
                root = f.getView();
            }
        }
    }

    @Test
    public void showsRoundsAndARoundTapPagesThere() throws Exception {
        openTab();
        final ViewPager pager = root.findViewById(R.id.viewpager);
        final RecyclerIndicatorView indicator = root.findViewById(R.id.recycler_indicator);
        // Both the adapter and the indicator cells appear only after the rounds load, so both are
        // polled.
        waitFor(() -> pager.getAdapter() != null && indicator.getChildCount() == 3);
        assertEquals(3, pager.getAdapter().getCount());
        // The screen opens on the round at index 1, not the first one, in both the pager and the
        // indicator.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getSelectedItem());
        assertEquals("20:00\n即将开始", ((TextView) indicator.getChildAt(2)).getText().toString());

        // A cell tap must page the pager through the indicator's listener.
        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The page fragment's value argument comes from the third round.
        assertEquals("3", ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getArguments().getString("value"));
        pager.setCurrentItem(0);
        assertEquals(0, indicator.getSelectedItem());
    }

    @Test
    public void failureShowsErrorAndRetryLoads() throws Exception {
        breakServer();
        openTab();
        final View error = root.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Restores the working URL before tapping retry.
        System.setProperty(ApiClient.URL_PROPERTY, server.url());
        root.findViewById(R.id.btn_error_reload).performClick();
        final ViewPager pager = root.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }
}
