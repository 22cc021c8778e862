/*
 * Contract between the ddq screen and IndexDdqPresenterImpl. The screen supplies its host
 * activity, its child fragment manager and the loading, error, indicator and pager views; the
 * presenter only toggles and fills them and never creates them.
 */
package com.melleria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * What the ddq presenter is given: the host activity, the child fragment manager and the views it
 * fills.
 */
public interface IndexDdqView {
    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    RelativeLayout getTabBackgroundLayout();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getChildManager();

    RecyclerIndicatorView getRecIndicator();

    LinearLayout getLoadingLayout();
}
