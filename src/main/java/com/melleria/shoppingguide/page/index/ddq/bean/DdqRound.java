/*
 * Read-only data for one flash-sale round; only getters exist. The presenter joins time and state
 * into indicator text and uses the round number as the goods-list key.
 */
package com.melleria.shoppingguide.page.index.ddq.bean;

/**
 * A flash-sale round of ddq/rounds: its number, start time, state text and whether it is on now.
 */
public class DdqRound {
    private int round;
    private String time;
    private String state;
    private boolean current;

    public int getRound() {
        return round;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public boolean isCurrent() {
        return current;
    }
}
