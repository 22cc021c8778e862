/*
 * Shows every footprint row in a plain one-line list, fed straight from a FootprintDb cursor.
 */
package com.melleria.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The footprints: the goods the user opened, newest first.
 */
public class BrowseGoodsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // Maps the query's line column onto the text view; the _id column that FootprintDb selects
        // is what SimpleCursorAdapter needs. The 0 means no flags are set.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, FootprintDb.list(this),
                new String[]{"line"}, new int[]{android.R.id.text1}, 0));
        setContentView(list);
    }
}
