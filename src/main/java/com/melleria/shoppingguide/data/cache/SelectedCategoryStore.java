/*
 * Holds one process-wide category id, shared through static state, that a push launch writes and
 * the home tab reads.
 */
package com.melleria.shoppingguide.data.cache;

/**
 * The category id a push asked for, until the home tab pages to it. "-1" means none.
 */
public class SelectedCategoryStore {
    /**
     * Stays "-1" until setCid is called, and keeps the last value written; nothing shown here
     * resets it.
     */
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        SelectedCategoryStore.cid = cid;
    }
}
