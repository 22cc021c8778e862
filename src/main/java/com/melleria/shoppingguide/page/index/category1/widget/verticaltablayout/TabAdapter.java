/*
 * Supplies a vertical tab layout with the tab count and, for each position, its title, icon, item
 * height and item span.
 */
package com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabAdapter {
    /**
     * TabCount
     */
    int getCount();

    /**
     * Tab title
     */
    TabView.TabTitle getTabTitle(int position);

    /**
     * Tab icon
     */
    TabView.TabIcon getTabIcon(int position);

    /**
     * tab的ItemView高度
     */
    int getItemHeight(int position);

    /**
     * item 占满的条目数
     */
    int getItemSpan(int position);

}
