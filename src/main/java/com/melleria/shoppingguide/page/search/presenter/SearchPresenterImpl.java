package com.melleria.shoppingguide.page.search.presenter;

import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.page.search.SearchView;

public class SearchPresenterImpl implements SearchPresenter {
    private final SearchView view;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void loadHotWords() {
    }

    @Override
    public void loadHistory() {
    }

    @Override
    public void search(Goods_Search_Hot_New word) {
    }
}
