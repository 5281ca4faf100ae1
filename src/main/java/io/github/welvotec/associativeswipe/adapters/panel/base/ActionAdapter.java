/*
 * Adapts a panel's actions to a grid. The cell count is fixed at construction as the smaller of
 * the requested count and the list size. Each getView fills a new or reused cell: it picks the
 * icon, sets or clears the tint, and loads app icons through Picasso when the action carries data.
 * It also wires the click and long-click listeners to the cell's position.
 */
package io.github.welvotec.associativeswipe.adapters.panel.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.utils.DrawableTint;

import java.util.List;

/**
 * Grid cells for a panel's actions: cell i shows action i in its ImageView {@code button}. Icons
 * of built-in actions take the given colour, app and shortcut icons keep their own. There are
 * never more cells than actions.
 */
public class ActionAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private final Context context;
    private final int layoutRes;
    private final int color;
    private final int count;
    private final List<ActionItem> actions;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ActionAdapter(Context context, int layoutRes, int color, int count, List<ActionItem> actions) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.color = color;
        // Caps the count, for example 12 per page with 5 actions gives 5 cells, so getItem never
        // reads past the list.
        this.count = Math.min(count, actions.size());
        this.actions = actions;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public ActionItem getItem(int position) {
        // Position maps straight to the list index, so cell i is action i.
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; all state below is set again because of
        // that.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ImageView button = view.findViewById(R.id.button);
        ActionItem action = getItem(position);
        // App and shortcut icons have their own colours and are left untinted.
        boolean ownIcon = action.getType() == ActionType.ACTION_LAUNCH_APP || action.getType() == ActionType.ACTION_LAUNCH_SHORTCUT;
        // An icon drawable on the action wins; otherwise the action's icon resource is used.
        button.setImageDrawable(action.getIconDrawable() != null ? action.getIconDrawable() : DrawableTint.get(action.getIconRes()));
        // Explicitly set to null for app and shortcut icons, so a reused cell does not keep a tint
        // from a built-in action.
        button.setImageTintList(ownIcon ? null : ColorStateList.valueOf(color));
        if (action.getType() == ActionType.ACTION_LAUNCH_APP && action.getData() != null) {
            // Loads by the action's icon URI; App's handler resolves URIs without a scheme to app
            // icons, replacing the drawable set above once loaded.
            Picasso.get().load(action.getIconUri()).into(button);
        }
        // Set on every bind, so a reused cell reports its new position.
        view.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(position));
        }
        return view;
    }
}
