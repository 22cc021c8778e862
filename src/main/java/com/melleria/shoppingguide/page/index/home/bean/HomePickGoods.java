/*
 * Pairs a list of NormGoodsBean items with a long saving value; it is a plain bean whose list
 * stays null and saving 0 until set.
 */
package com.melleria.shoppingguide.page.index.home.bean;

import com.melleria.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {

    private long saving;

    private List<NormGoodsBean> list;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }

}
