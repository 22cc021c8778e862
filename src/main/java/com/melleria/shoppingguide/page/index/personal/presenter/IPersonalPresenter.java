/*
 * Setup, loading, refresh when shown, navigation by type code, sharing and the two update-row taps
 * of the personal tab.
 */
package com.melleria.shoppingguide.page.index.personal.presenter;

public interface IPersonalPresenter {
    void init();

    void loadData();

    void refreshOnVisible();

    void toPersonalPage(int type);

    void toTradePage(int type);

    void share();

    void onUpdateOldClick();

    void onUpdateProClick();
}
