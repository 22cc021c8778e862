/*
 * Shows the search screen by adding a DtkSearchFragment to the container once; the fragment reads
 * the search data from this activity's intent.
 */
package com.melleria.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app521538.R;

/**
 * The search screen: holds DtkSearchFragment, which reads the word passed under
 * "intent_search_data_from" from this activity's intent.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Skipped after recreation, because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, DtkSearchFragment.newInstance("search")).commit();
        }
    }
}
