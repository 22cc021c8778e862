/*
 * Gives non-tab screen fragments the same setup order, without view binding: createPresenter runs
 * in onCreate, inflateLayout (which must set rootView) in onCreateView, then initListeners. A true
 * visibility hint calls loadData and a false one calls onInvisible, while onResume and onPause
 * keep isResumed current.
 */
package com.melleria.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the screen fragments that are not index tabs (the search screen): builds the view and
 * loads once it is created and visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    /**
     * True by default, because a fragment added straight to a container, outside a pager, never
     * receives a visibility hint.
     */
    protected boolean isVisibleToUser = true;
    protected boolean isViewCreated;
    protected boolean isResumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container, savedInstanceState);
        // Returns whatever inflateLayout stored, so a subclass that leaves rootView unset supplies
        // no view.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadData();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so isResumed is true only between onResume and onPause.
        isResumed = false;
    }

    public void createPresenter() {
    }

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void onInvisible() {
    }
}
