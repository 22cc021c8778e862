package com.melleria.shoppingguide.page.index.home.presenter;

import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.model.db.Today_Classify;
import com.melleria.shoppingguide.page.index.home.IndexHomeViews;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's presenter. It also holds today's categories and the hot words for other tabs.
 */
public class HotSearchHolder {
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeViews view;

    public HotSearchHolder(IndexHomeViews view) {
        this.view = view;
    }

    public void initTabs() {
    }

    public void refreshData() {
    }

    public void loadContent() {
    }

    public void initFloatAd() {
    }

    public void initTodayGrid() {
    }

    public void toSearch() {
    }
}
