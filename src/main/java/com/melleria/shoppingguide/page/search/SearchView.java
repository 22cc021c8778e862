/*
 * Lets SearchPresenterImpl work the search screen without knowing the fragment. The presenter
 * reads the intent and the typed text through it, finds each view it fills or listens to, and
 * calls search to run a search.
 */
package com.melleria.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melleria.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * What the search presenter is given: the screen's views, the typed keyword and the search itself.
 */
public interface SearchView {
    Activity getSearchActivity();

    /**
     * Source of the word passed under "intent_search_data_from".
     */
    Intent getIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchEditBacLayout();

    TextView getSearchKeywordTextView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getWordRelativeLayout();

    ListView getRelativeWordListView();

    /**
     * Called with a tapped tag, a tapped related word, or the typed word.
     */
    void search(String data);

    /**
     * Compared with the trimmed box text; an empty result makes the presenter search the passed
     * word instead.
     */
    String getKeyword();
}
