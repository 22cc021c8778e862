/*
 * Lists what the search screen asks its presenter for: setup on resume, the word lists and
 * searching.
 */
package com.melleria.shoppingguide.page.search.presenter;

import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;

public interface SearchPresenter {
    void onResume();

    void loadHotWords();

    void loadHistory();

    void search(Goods_Search_Hot_New word);
}
