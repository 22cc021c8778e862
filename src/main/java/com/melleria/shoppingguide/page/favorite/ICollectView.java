/*
 * Exposes the widgets that CollectPresenter drives. The presenter reads check states and sets
 * visibility, text and click listeners through these getters. It never finds views itself, so an
 * implementation must return the same inflated views on every call.
 */
package com.melleria.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * What the collect presenter is given: the host activity and the views it fills.
 */
public interface ICollectView {
    Activity getHostActivity();

    CheckBox getAllCheckbox();

    TextView getAllRemindText();

    LinearLayout getDeleteLayout();

    LinearLayout getManageLayout();

    RecyclerView getGoodsRecyclerView();

    TextView getManageText();

    /**
     * setRefreshing(false) is called on it after every load, whether the load failed or not.
     */
    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getInvalidCheckboxLayout();

    /**
     * Clicking it reloads with type 70002, which shows the loading layout again.
     */
    Button getErrorReloadButton();

    TextView getInvalidNumText();

    /**
     * Made visible only by a 70002 load, and hidden by every finished or failed call.
     */
    LinearLayout getLoadingLayout();

    LinearLayout getAllBaseLayout();

    TextView getLoadingMessageText();

    TextView getAllBracketLeftText();

    /**
     * Visible exactly when LoginUtil reports no login.
     */
    LinearLayout getNotLoginLayout();

    TextView getAllNumText();

    TextView getAllBracketRightText();

    CheckBox getInvalidCheckbox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeftText();

    TextView getInvalidBracketRightText();

    LinearLayout getAllCheckboxLayout();
}
