// Stand-in for the SwipeToLoadLayout library (no registry serves it): the load-more callback,
// under the name the app's files use.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void f_();
}
