/*
 * Sets out what the home-page presenter needs from its screen: the host activity, a child fragment
 * manager, the pager and tab strip, the search label, the today grid, the float ad views and the
 * error-reload layout. IndexHomeFragment implements it. There the pager and grid come from static
 * fields shared across instances, and the bound views are null after onDestroyView.
 */
package com.melleria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleria.shoppingguide.ui.widget.DragFloatView;
import com.melleria.shoppingguide.ui.widget.HackyViewPager;
import com.melleria.shoppingguide.ui.widget.MyGridView;
import com.melleria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeViews {

    Activity getHostActivity();

    FragmentManager getChildManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    TextView getSearchKeywordView();

    View getCutLineIndicator();

    MyGridView getTodayGridView();

    ImageView getFloatImage();

    DragFloatView getDragFloatView();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
