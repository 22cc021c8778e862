package com.melleria.shoppingguide.page.favorite.presenter;

import com.melleria.shoppingguide.page.favorite.ICollectView;

public class CollectPresenter implements ICollectPresenter {
    private final ICollectView view;

    public CollectPresenter(ICollectView view) {
        this.view = view;
    }

    @Override
    public void setup() {
    }

    @Override
    public void load(int type) {
    }
}
