package com.melleria.shoppingguide.page.favorite.presenter;

public interface ICollectPresenter {
    /** Wires the views once. */
    void setup();

    /** 70002 is the first load, with the loading layout; 70001 a silent reload. */
    void load(int type);
}
