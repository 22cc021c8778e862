package com.melleria.shoppingguide.page.index.personal.presenter;

import com.melleria.shoppingguide.page.index.personal.PersonalView;

public class PersonalPresenter implements IPersonalPresenter {
    private final PersonalView view;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshOnVisible() {
    }

    @Override
    public void toPersonalPage(int type) {
    }

    @Override
    public void toTradePage(int type) {
    }

    @Override
    public void share() {
    }

    @Override
    public void onUpdateOldClick() {
    }

    @Override
    public void onUpdateProClick() {
    }
}
