/*
 * Holds one goods item as filled from the API's JSON, with read-only getters; the footprint table
 * and the collect list both read it.
 */
package com.melleria.shoppingguide.model;

/**
 * One goods item of a list: title, picture, price after coupon, coupon value, link, and whether
 * it is still on sale (on_sale == 1).
 */
public class NormGoodsBean {
    private int id;
    private String title;
    private String pic;
    private double price;
    private double coupon;
    private String link;
    /**
     * Raw flag from the response; any value other than 1, including a missing field that stays 0,
     * reads as not on sale.
     */
    private int on_sale;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public String getLink() {
        return link;
    }

    /**
     * Drives the "已失效" price text, the invalid count and the invalid-only tick in
     * CollectPresenter.
     */
    public boolean isOnSale() {
        return on_sale == 1;
    }
}
