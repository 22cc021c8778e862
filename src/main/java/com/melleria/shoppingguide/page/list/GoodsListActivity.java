/*
 * Hosts one goods-list page full-screen: intent() packs the query's key, value and title as
 * extras, and onCreate unpacks them into a GoodsListFragment with no host tab, adding the title to
 * its arguments.
 */
package com.melleria.shoppingguide.page.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app521538.R;

/**
 * The goods-list screen: the goods of a keyword or of a category jump, under its title.
 */
public class GoodsListActivity extends AppCompatActivity {

    /** An intent for the goods of one query; see GoodsListFragment.newInstance. */
    public static Intent intent(Context context, String key, String value, String title) {
        return new Intent(context, GoodsListActivity.class)
                .putExtra("key", key).putExtra("value", value).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // page, and adding another would stack two pages.
        if (savedInstanceState == null) {
            GoodsListFragment page = GoodsListFragment.newInstance(getIntent().getStringExtra("key"),
                    getIntent().getStringExtra("value"), GoodsListFragment.HOST_NONE);
            // Set before the commit, since the page reads the title from its arguments when it
            // builds its view.
            page.getArguments().putString("title", getIntent().getStringExtra("title"));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, page).commit();
        }
    }
}
