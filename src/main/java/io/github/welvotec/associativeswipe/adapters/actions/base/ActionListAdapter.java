/*
 * Reuses the panel's cell rendering for the editor. It shows every action without a page limit and
 * paints each cell in the panel's background colour.
 */
package io.github.welvotec.associativeswipe.adapters.actions.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.github.welvotec.associativeswipe.adapters.panel.base.ActionAdapter;
import io.github.welvotec.associativeswipe.model.ActionItem;

import java.util.List;

/**
 * The editor's grid: every slot of the panel as a panel cell in the panel's colours; tapping a
 * cell reports its slot index.
 */
public class ActionListAdapter extends ActionAdapter {

    private final int backgroundColor;

    public ActionListAdapter(Context context, int layoutRes, int foregroundColor, int backgroundColor, List<ActionItem> actions) {
        // Passing actions.size() as the count shows every slot; the live panel instead limits
        // cells per page.
        super(context, layoutRes, foregroundColor, actions.size(), actions);
        this.backgroundColor = backgroundColor;
    }

    public void setOnActionClickListener(OnItemClickListener listener) {
        // Gives click handling an editor-specific name; it reports the tapped slot's position.
        setOnItemClickListener(listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set after super.getView, which reuses convertView, so every reused cell gets the colour
        // again.
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
