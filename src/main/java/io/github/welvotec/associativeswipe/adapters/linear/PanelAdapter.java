/*
 * Renders panels as rows for a LinearAdapter. Enabled panels show their kind's icon and disabled
 * ones the add icon, and every row shows the panel's title.
 */
package io.github.welvotec.associativeswipe.adapters.linear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.linear.base.LinearAdapter;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;

/**
 * One row per panel with its kind's icon and its title. The disabled placeholder row that adds a
 * panel (id -2000) shows the add icon.
 */
public class PanelAdapter extends LinearAdapter<Panel> {

    public PanelAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LinearLayout container, Panel panel) {
        // Inflated against the container for layout params but not attached; LinearAdapter.addItem
        // inserts it at the right index.
        View view = LayoutInflater.from(context).inflate(R.layout.item_action, container, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(panel.isEnabled() ? panel.getType().iconRes : R.drawable.ic_add_panel);
        ((TextView) view.findViewById(R.id.title)).setText(panel.getTitle());
        // Click handling is added by LinearAdapter, not here.
        return view;
    }
}
