/*
 * Runs the search screen behind SearchView. The first onResume reads the passed word and wires the
 * search box; its edits request related words, and its keyboard action or icon runs a search.
 * loadHotWords splits the server's words into hot and category tags, and loadHistory reads a local
 * SQLite table newest first. search moves the word to the front of that table before opening its
 * goods list. Each database step opens and closes its own connection through db().
 */
package com.melleria.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.network.ApiClient;
import com.melleria.shoppingguide.network.ApiParams;
import com.melleria.shoppingguide.page.list.GoodsListActivity;
import com.melleria.shoppingguide.page.search.SearchView;
import com.melleria.shoppingguide.util.common.DensityUtil;
import com.melleria.shoppingguide.util.common.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the search screen: hot and category words, the stored history (SQLite), related words
 * while typing, and the search itself.
 */
public class SearchPresenterImpl implements SearchPresenter {
    /**
     * Supplies the views, the intent and the typed text; the presenter keeps no views of its own.
     */
    private final SearchView view;
    /** The word passed under "intent_search_data_from", or null. */
    private Goods_Search_Hot_New passed;
    /** The last word searched; its related words are not shown. */
    private String searched;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    /** The first time: the passed word as hint, and the search box's listeners. */
    @Override
    public void onResume() {
        // A non-null passed word marks setup as done, so the listeners are added once however
        // often the screen resumes.
        if (passed != null) {
            return;
        }
        passed = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (passed == null) {
            // An empty word still marks setup as done when nothing was passed.
            passed = new Goods_Search_Hot_New();
        }
        TextView edit = view.getSearchEditText();
        if (passed.getName() != null) {
            edit.setHint(passed.getName());
        }
        view.getRightIconLayout().setOnClickListener(v -> searchTyped());
        // Consumes only the keyboard's search action; other actions keep their default handling.
        edit.setOnEditorActionListener((v, action, event) -> action == EditorInfo.IME_ACTION_SEARCH && searchTyped());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit asks for related words; replies that are out of date are filtered in
                // loadRelated.
                loadRelated(s.toString().trim());
            }
        });
        view.getRelativeWordListView().setOnItemClickListener((parent, v, position, id) -> view.search((String) parent.getItemAtPosition(position)));
        view.getClearHistoryLayout().setOnClickListener(v -> {
            SQLiteDatabase db = db();
            // Drops every row; reloading then hides the now empty history list.
            db.delete("history", null, null);
            db.close();
            loadHistory();
        });
    }

    /** The typed word, or the passed word when the box is empty. */
    private boolean searchTyped() {
        String word = view.getKeyword();
        // Example: with the box empty and passed word "dress", this searches "dress"; with "shoes"
        // typed, it searches "shoes".
        view.search(word.isEmpty() ? passed.getName() : word);
        // Always true, so the editor action counts as handled.
        return true;
    }

    @Override
    public void loadHotWords() {
        request("search/hot-words", "").subscribe(response -> {
            List<String> hot = new ArrayList<>(), category = new ArrayList<>();
            // A word of type 1 goes to the category tags and any other type to the hot tags,
            // keeping the server's order.
            for (Goods_Search_Hot_New word : response) {
                (word.getType() == 1 ? category : hot).add(word.getName());
            }
            showWords(view.getHotListLayout(), view.getHotFlowLayout(), hot);
            showWords(view.getCategoryListLayout(), view.getCategoryFlowLayout(), category);
        }, e -> LogUtil.e("SearchPresenter-hot-words-->" + e));
    }

    @Override
    public void loadHistory() {
        List<String> words = new ArrayList<>();
        SQLiteDatabase db = db();
        // rowid DESC puts the newest row first, since each search inserts a fresh row.
        Cursor cursor = db.query("history", new String[]{"word"}, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        showWords(view.getHistoryListLayout(), view.getHistoryFlowLayout(), words);
    }

    /** Stores the word in the history, newest first and once, and opens its goods list. */
    @Override
    public void search(Goods_Search_Hot_New word) {
        // Remembered so that a related-word reply for this same word is not shown after the
        // search.
        searched = word.getName();
        // Closes any related-word list that was open.
        view.getWordRelativeLayout().setVisibility(View.GONE);
        SQLiteDatabase db = db();
        // Deleting and then inserting keeps each word once and moves it to the front: history
        // "dress, shoes" (newest first) plus a search for "shoes" gives "shoes, dress".
        db.delete("history", "word = ?", new String[]{searched});
        ContentValues values = new ContentValues();
        values.put("word", searched);
        db.insert("history", null, values);
        db.close();
        loadHistory();
        Activity activity = view.getSearchActivity();
        // The word serves as both the keyword query and the title of the goods list.
        activity.startActivity(GoodsListActivity.intent(activity, "keyword", searched, searched));
    }

    /** Shows the related words of the typed word; none while the box is empty. */
    private void loadRelated(final String word) {
        // Hidden first, so the list for a previous word never lingers while a new reply is pending
        // or after the box is cleared.
        view.getWordRelativeLayout().setVisibility(View.GONE);
        if (word.isEmpty()) {
            return;
        }
        request("search/suggest", word).subscribe(response -> {
            // Replies can arrive out of order: typing "sh" then "sho" drops the reply for "sh",
            // because the box no longer holds it.
            if (!word.equals(view.getKeyword()) || word.equals(searched)) {
                return;
            }
            List<String> names = new ArrayList<>();
            for (Goods_Search_Hot_New related : response) {
                names.add(related.getName());
            }
            view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getSearchActivity(), android.R.layout.simple_list_item_1, names));
            // An empty reply keeps the list hidden.
            view.getWordRelativeLayout().setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        }, e -> LogUtil.e("SearchPresenter-suggest-->" + e));
    }

    /** One tag per word, a tap on one searching it; the list is hidden when empty. */
    private void showWords(View list, TagFlowLayout flow, final List<String> words) {
        list.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // The listener holds the list from this call, so each call replaces the listener and the
        // adapter together.
        flow.setOnTagClickListener((tag, position, parent) -> {
            view.search(words.get(position));
            return true;
        });
        flow.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = new TextView(parent.getContext());
                tag.setText(word);
                tag.setPadding(DensityUtil.dp(10), DensityUtil.dp(6), DensityUtil.dp(10), DensityUtil.dp(6));
                return tag;
            }
        });
    }

    /**
     * Shared by hot words and related words: it signs route and keyword with the activity, runs on
     * an IO thread, delivers on the main thread and unwraps the data list.
     */
    private Observable<List<Goods_Search_Hot_New>> request(String route, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.param(route));
        map.put("keyword", ApiParams.param(keyword));
        return ApiClient.getService("http://mapi.shopping-guide.example/").getSearchWords(ApiParams.sign(map, view.getSearchActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> response.getData());
    }

    /**
     * Opens the private history database and creates its one-column table on first use; each
     * caller must close the handle it gets.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = view.getSearchActivity().openOrCreateDatabase("search_history.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS history (word TEXT)");
        return db;
    }
}
