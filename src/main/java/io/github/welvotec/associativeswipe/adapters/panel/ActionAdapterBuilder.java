/*
 * Chooses a cell layout by panel kind and builds the panel's grid adapter. cellLayout is static so
 * that the editor builder can share the same choice.
 */
package io.github.welvotec.associativeswipe.adapters.panel;

import android.content.Context;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.panel.base.ActionAdapter;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.model.ActionItem;

import java.util.List;

/**
 * Builds the grid adapter of a panel: apps panels show plain icons, the other kinds round buttons.
 */
public class ActionAdapterBuilder {

    public ActionAdapter build(Context context, PanelStyle style, int color, int numItemsPerPage, List<ActionItem> actions) {
        // numItemsPerPage becomes the cell count, capped at the number of actions.
        return new ActionAdapter(context, cellLayout(style), color, numItemsPerPage, actions);
    }

    /** The cell layout for a panel kind; each holds an ImageView {@code button}. */
    public static int cellLayout(PanelStyle style) {
        // Apps panels get the plain icon cell; every other kind gets the control cell.
        return style == PanelStyle.TYPE_APPS_PANEL ? R.layout.item_panel_app : R.layout.item_panel_control;
    }
}
