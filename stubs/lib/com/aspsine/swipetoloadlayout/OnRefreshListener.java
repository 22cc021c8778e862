// Stand-in for the SwipeToLoadLayout library (no registry serves it): the refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
