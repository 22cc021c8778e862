/*
 * Hosts six tab fragments in a pager with a tab bar whose children match pages by index. Tab
 * clicks page the pager, and page changes recolour the tabs. A launch or new intent carrying a
 * pushed category id stores it in SelectedCategoryStore, jumps to tab 0 and notifies
 * IndexHomeFragment. Back presses go first to the current tab's static handler and finish the
 * activity when it does not take them.
 */
package com.melleria.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.data.cache.SelectedCategoryStore;
import com.melleria.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.melleria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.melleria.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.melleria.shoppingguide.page.index.home.IndexHomeFragment;
import com.melleria.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.melleria.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;

/**
 * The launcher: six tabs in a pager with a bottom tab bar. A push launch carries a category id
 * under EXTRA_PUSH_CID, and the home tab pages to it.
 */
public class IndexActivity extends AppCompatActivity {
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Static and set by handlePush; nothing in this class ever resets it to false.
     */
    public static boolean fromPush = false;

    private HackyViewPager viewPager;
    private LinearLayout tabBar;
    /**
     * Created once per activity instance. The pager adapter returns these same objects instead of
     * new ones.
     */
    private final Fragment[] fragments = {
            IndexHomeFragment.newInstance("home"),
            IndexCategoryPro1Fg.newInstance(),
            IndexDdqNewFragment.newInstance("ddq"),
            IndexNineNewFragment.newInstance("nine"),
            IndexCollectFragment.newInstance("collect"),
            IndexPersonalFragment.newInstance("personal")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        viewPager = findViewById(R.id.index_viewpager);
        tabBar = findViewById(R.id.linear_index_tab_bar);
        // Every tab stays created, so only the visible-to-user hint starts each tab's load.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Keeps the tab colours in step with swipes as well as clicks.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Child k must be a TextView that stands for page k; markTab casts every child.
        for (int k = 0; k < tabBar.getChildCount(); k++) {
            final int position = k;
            tabBar.getChildAt(k).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
        }
        // The pager starts on page 0, and onPageSelected does not fire for that first page, so the
        // tabs are marked here.
        markTab(0);
        // Runs after the pager is set up, because showTab needs the adapter.
        handlePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls see this push and not the launching
        // intent.
        setIntent(intent);
        handlePush(intent);
    }

    /** The home tab pages to the pushed category now, or once its categories have loaded. */
    private void handlePush(Intent intent) {
        String cid = intent.getStringExtra(EXTRA_PUSH_CID);
        if (cid != null) {
            // The flag and the stored id are both set before the home tab is shown and notified,
            // so the home code can read them when it runs.
            fromPush = true;
            SelectedCategoryStore.setCid(cid);
            showTab(0);
            IndexHomeFragment.onPushTodayClassify();
        }
    }

    public void showTab(int position) {
        // false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    private void markTab(int position) {
        for (int k = 0; k < tabBar.getChildCount(); k++) {
            TextView tab = (TextView) tabBar.getChildAt(k);
            tab.setSelected(k == position);
            // The selected tab gets one colour and every other tab gets the other.
            tab.setTextColor(getResources().getColor(k == position ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean taken;
        // Each case asks that tab's static handler whether it took the key.
        switch (viewPager.getCurrentItem()) {
            case 0:
                taken = IndexHomeFragment.onBackKey(keyCode, event);
                break;
            case 1:
                taken = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                taken = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                taken = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                taken = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            // Page 4, the collect tab, has no handler here, so Back finishes the activity from it.
            default:
                taken = false;
        }
        if (!taken) {
            finish();
        }
        // Always true for Back, so the default handling never runs; finish is the only way out.
        return true;
    }
}
