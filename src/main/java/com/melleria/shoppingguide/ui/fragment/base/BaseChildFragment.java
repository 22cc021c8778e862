/*
 * Gives the index tabs a fixed setup order and a visibility hook. onCreate calls initPresenter,
 * and onCreateView calls inflateLayout, which must set rootView, then binds it with ButterKnife.
 * onViewCreated runs initView before initListeners. The pager's visibility hint goes to onVisible
 * or onInvisible; onVisible marks the page started and calls lazyLoad, and onPause calls
 * onPauseLoad.
 */
package com.melleria.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index tab fragments: builds and binds the view, then loads lazily once the page is
 * both prepared and visible to the user.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so every instance shares the most recently attached activity.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isPageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        // Binding needs rootView, so inflateLayout must have set it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the view is created, so a lazyLoad override cannot count on
        // rootView being set.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseLoad();
    }

    protected void onVisible() {
        isPageStarted = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }

    public void initPresenter() {
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void lazyLoad() {
    }

    public void onPauseLoad() {
    }
}
