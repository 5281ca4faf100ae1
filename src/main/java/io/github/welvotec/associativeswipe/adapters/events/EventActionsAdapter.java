/*
 * Backs a RecyclerView of EventEntity rows. It holds its list by reference: setItems adopts the
 * caller's list and getItems exposes it, so changes on either side act on the same list. Row
 * clicks go to the click listener. A delete removes the row, animates it out and only then calls
 * the delete listener.
 */
package io.github.welvotec.associativeswipe.adapters.events;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an event's actions. A delete click takes the row out of the list before the delete
 * listener runs, so the listener sees the list without it.
 */
public class EventActionsAdapter extends RecyclerView.Adapter<EventsViewHolder> {

    public interface OnItemListener {
        void onItem(EventEntity item);
    }

    /**
     * Starts empty, so getItemCount is 0 before setItems.
     */
    private List<EventEntity> items = new ArrayList<>();
    private OnItemListener onItemDeleteListener;
    private OnItemListener onItemClickListener;

    public void setOnItemDeleteListener(OnItemListener listener) {
        onItemDeleteListener = listener;
    }

    public void setOnItemClickListener(OnItemListener listener) {
        onItemClickListener = listener;
    }

    /** The live list the rows show. */
    public List<EventEntity> getItems() {
        return items;
    }

    public void setItems(List<EventEntity> items) {
        this.items = items;
        // Redraws all rows, because the new list may differ in any way.
        notifyDataSetChanged();
    }

    public void addItem(EventEntity item) {
        items.add(item);
        // Animates just the new last row instead of redrawing them all.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public EventsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_action, parent, false));
    }

    @Override
    public void onBindViewHolder(EventsViewHolder holder, int position) {
        EventEntity item = items.get(position);
        holder.bind(item);
        // The item bound here is captured, so the click reports the row's entity even after other
        // rows move.
        holder.mItem.setOnClickListener(v -> onItemClickListener.onItem(item));
        holder.mBtnDelete.setOnClickListener(v -> {
            // Looks the index up at click time, since the bind-time position is stale after
            // earlier removals; for example, after deleting row 0, the entity bound at 2 sits at
            // 1.
            int index = items.indexOf(item);
            // Negative if the entity is no longer in the list, such as after setItems replaced it;
            // then nothing happens.
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
                onItemDeleteListener.onItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
