/*
 * Runs the search screen: inflates its layout, binds the widgets to fields, and exposes them
 * through getters so the presenter can drive hot words, categories, history and keyword
 * suggestions. Hot words and history are requested once, only after the view exists and the page
 * is visible to the user. Page start and end are reported to StatAgent from onStart and
 * onInvisible. A search term passed in through search is echoed into the input widgets and handed
 * to the presenter as a Goods_Search_Hot_New record.
 */
package com.melleria.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.page.search.presenter.SearchPresenter;
import com.melleria.shoppingguide.page.search.presenter.SearchPresenterImpl;
import com.melleria.shoppingguide.ui.fragment.base.BaseFragment;
import com.melleria.shoppingguide.ui.widget.CleanableEditText;
import com.melleria.shoppingguide.util.keyboard.KeyboardUtils;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * SearchView is the contract the presenter uses to reach this screen's widgets and its host
 * activity.
 */
public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, SearchView {

    /**
     * Used as the page name passed to StatAgent.onPageStart.
     */
    private static String tag = DtkSearchFragment.class.getSimpleName();
    /**
     * Set in createPresenter; every call on it assumes that ran before onResume and before
     * loadData.
     */
    private SearchPresenter presenter;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    //关键词联想
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    /**
     * Guards loadData so hot words and history are requested at most once per fragment instance.
     */
    private boolean loaded = false;

    public DtkSearchFragment() {
    }

    /**
     * The tag is stored in the arguments bundle under the key "category_tag", so it survives the
     * fragment being recreated by the system.
     */
    public static DtkSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Only a resumed page reports its end, pairing with the start reported in onStart.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isResumed) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void loadData() {
        // Both flags must hold: the view must exist for the presenter to fill the flow layouts,
        // and the page must be showing to the user.
        if (isVisibleToUser && isViewCreated) {
            if (!loaded) {
                presenter.loadHotWords();
                presenter.loadHistory();
                loaded = true;
            }
        }
    }

    @Override
    protected void initListeners() {
        // Hides the soft keyboard from the edit text before finishing the host activity, so the
        // keyboard is not left open over the previous screen.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hide(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });

        // Marks the view ready and retries loading, so a page that became visible before its view
        // was built still gets its data now.
        isViewCreated = true;
        loadData();
    }

    @Override
    public void createPresenter() {
        // Hands this fragment to the presenter as its SearchView, which is how the presenter
        // reaches every getter below.
        presenter = new SearchPresenterImpl(this);
    }

    /**
     * Trims the typed text, so "  shoes " yields "shoes"; returns "" when the view is unbound and
     * the field is null.
     */
    public String getKeyword() {
        if (edtSearchKeyword != null) {
            return edtSearchKeyword.getText().toString().trim();
        } else {
            return "";
        }
    }

    @Override
    public Activity getSearchActivity() {
        return activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchEditBacLayout() {
        return linearSearchEditBac;
    }

    @Override
    public TextView getSearchKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class supplies the root view set by inflateLayout; binding must come after that
        // so the ids can be found in it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getWordRelativeLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatAgent.onPageStart(tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, leaving the fragment framework to add rootView
        // itself.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    public void search(String data) {
        // Null or empty input does nothing; a blank string such as " " is not empty and still goes
        // through.
        if (data != null && !data.equals("")) {
            // The record carries act 1 and uses the term as both name and description.
            Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
            goods_search_hot_new.setAct(1);
            goods_search_hot_new.setName(data);
            goods_search_hot_new.setDescribe(data);

            edtSearchKeyword.setText(data);
            tvSearchKeyword.setText(data);
            // Puts the cursor after the text, e.g. "shoes" gives position 5.
            edtSearchKeyword.setSelection(data.length());
            presenter.search(goods_search_hot_new);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound widget fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
