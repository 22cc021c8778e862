/*
 * Builds the page for one level-1 category from its CategoryLevel2Base. It walks the items once,
 * putting the type-4 title in the header and the type-2 item behind the banner, and collecting the
 * rest for a text grid. Taps on the banner or a grid cell go through jump, which opens the goods
 * list only for jump_type 1.
 */
package com.melleria.shoppingguide.page.index.category1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.melleria.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.melleria.shoppingguide.page.list.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one level-1 category: its title, its banner and a grid of its subclasses; a tap on
 * the banner or a subclass follows its jump.
 */
public class CategoryLevel2Fragment extends Fragment {
    private CategoryLevel2Base base;

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        // Set directly on the field, so newInstance must be used; onCreateView reads base and
        // needs it to be set.
        fragment.base = base;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_level2, container, false);
        // subs and names are filled together, so grid position k is the item subs.get(k).
        final List<CategoryLevel2> subs = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (final CategoryLevel2 item : base.getCategoryLevel2()) {
            // With several type-4 items, the last title written wins.
            if (item.getItem_type() == 4) {
                ((TextView) view.findViewById(R.id.tv_category_level2_title)).setText(item.getTitle());
            } else if (item.getItem_type() == 2) {
                View banner = view.findViewById(R.id.image_category_level2_banner);
                // The banner view becomes visible only when a type-2 item is present. The banner
                // keeps the last type-2 item as its target, since each one replaces the click
                // listener.
                banner.setVisibility(View.VISIBLE);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(item);
                    }
                });
            } else {
                // Every item type other than 4 and 2 lands in the grid, not just type 1.
                subs.add(item);
                names.add(item.getTitle());
            }
        }
        GridView grid = view.findViewById(R.id.grid_category_level2);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes names, and so subs, because both lists were built in the same
                // order.
                jump(subs.get(position));
            }
        });
        return view;
    }

    /** jump_type 1: jump_value is a category id, shown in the goods-list screen. */
    private void jump(CategoryLevel2 item) {
        // Any other jump_type is ignored, so the tap does nothing.
        if (item.getJump_type() == 1) {
            startActivity(GoodsListActivity.intent(getContext(), "cid", item.getJump_value(), item.getTitle()));
        }
    }
}
