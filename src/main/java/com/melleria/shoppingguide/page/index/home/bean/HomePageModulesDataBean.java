/*
 * Holds one module entry's title, picture, jump type and jump value as private fields with no
 * accessors.
 */
package com.melleria.shoppingguide.page.index.home.bean;

/**
 * One data entry of a home page module: its title, picture and jump.
 */
public class HomePageModulesDataBean {
    private String title;
    private String pic;
    private int jump_type;
    private String jump_value;
}
