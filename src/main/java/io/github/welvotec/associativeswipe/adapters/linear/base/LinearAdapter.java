/*
 * Keeps a list and a LinearLayout in step: item i is always the view at index i. Subclasses only
 * build views. The container must be attached before setItems or addItem, because both touch it
 * directly.
 */
package io.github.welvotec.associativeswipe.adapters.linear.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list as one view per item inside a LinearLayout, for short lists that live in a scrolling
 * screen. Attach it before setting items.
 */
public abstract class LinearAdapter<T> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    protected final Context context;
    /**
     * Holds its own list, so later changes to a list passed to setItems do not affect the shown
     * rows.
     */
    private final List<T> items = new ArrayList<>();
    private LinearLayout container;
    private OnItemClickListener<T> itemClickListener;

    protected LinearAdapter(Context context) {
        this.context = context;
    }

    /** The view that shows this item, made for the container. */
    protected abstract View createView(LinearLayout container, T item);

    public void attachTo(LinearLayout container) {
        this.container = container;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Removes every view from the container, including any added there without this adapter.
        container.removeAllViews();
        for (T item : items) {
            // Passing the current size appends, so the items keep their order.
            addItem(item, this.items.size());
        }
    }

    public void addItem(T item, int position) {
        // position must lie in 0..size; the list and the container insert at the same index.
        items.add(position, item);
        View view = createView(container, item);
        // The click reports this item even after others are inserted in front of it.
        view.setOnClickListener(v -> itemClickListener.onItemClick(item));
        container.addView(view, position);
    }

    public int getItemCount() {
        return items.size();
    }
}
