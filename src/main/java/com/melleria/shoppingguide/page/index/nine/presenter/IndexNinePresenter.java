/*
 * Load and reload entry points for the nine-nine screen's categories.
 */
package com.melleria.shoppingguide.page.index.nine.presenter;

public interface IndexNinePresenter {
    /** 70002 is the first load, with the loading layout; 70001 a silent reload. */
    void loadData(int type);

    void refresh();
}
