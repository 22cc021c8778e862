/*
 * Holds one home-tab category as read from the API: a numeric id and a display name, with no
 * setters.
 */
package com.melleria.shoppingguide.model.db;

/**
 * One of today's categories on the home tab: its id and name.
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
