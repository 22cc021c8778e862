/*
 * Shows a list of strings as a horizontal row of fixed-width cells, with the cell at the selected
 * index drawn in the highlight colour. The adapter reads the items list and the selected field
 * directly. Every selection change therefore goes through setSelectedItem, which rebinds all cells
 * and scrolls the chosen one into view. A tap selects the tapped cell and then reports the new
 * index to the listener given to setItems.
 */
package com.melleria.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melleria.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The ddq tab's round indicator: a horizontal row of texts, one selected; a tap selects an item
 * and tells the listener.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private List<String> items = new ArrayList<>();
    private int selected;
    private OnItemSelectListener listener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                // Each cell is 90dp wide, e.g. 270px at density 3, and as tall as the row.
                text.setLayoutParams(new LayoutParams(DensityUtil.dp(90), LayoutParams.MATCH_PARENT));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(items.get(position));
                text.setTextColor(position == selected ? Color.parseColor("#F54D4D") : Color.parseColor("#333333"));
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is read at tap time instead of the
                        // bound position, because the bound position can be stale after the list
                        // changes.
                        setSelectedItem(holder.getAdapterPosition());
                        listener.onItemSelect(selected);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /** Shows the items with the one at selected marked; a tap on an item calls listener. */
    public void setItems(List<String> items, int selected, OnItemSelectListener listener) {
        // The list is kept by reference, not copied, so later changes to it appear at the next
        // rebind.
        this.items = items;
        this.listener = listener;
        setSelectedItem(selected);
    }

    public void setSelectedItem(int position) {
        selected = position;
        // Rebinding every cell is what moves the highlight, because colours are only set in
        // onBindViewHolder.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelectedItem() {
        return selected;
    }
}
