/*
 * Single entry point through which the ddq screen starts, or retries, loading its rounds.
 */
package com.melleria.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadData();
}
