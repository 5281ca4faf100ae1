/*
 * Builds the editor's grid adapter. The panel kind picks the same cell layout that
 * ActionAdapterBuilder uses for the live panel, so the editor shows cells exactly as they will
 * appear.
 */
package io.github.welvotec.associativeswipe.adapters.actions;

import android.content.Context;

import io.github.welvotec.associativeswipe.adapters.actions.base.ActionListAdapter;
import io.github.welvotec.associativeswipe.adapters.panel.ActionAdapterBuilder;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.model.ActionItem;

import java.util.List;

/**
 * Builds the editor's grid adapter with the cells the panel itself uses.
 */
public class ActionListAdapterBuilder {

    public ActionListAdapter build(Context context, PanelStyle style, int foregroundColor, int backgroundColor, List<ActionItem> actions) {
        // Delegates to ActionAdapterBuilder.cellLayout so that changing the layout choice there
        // changes both grids.
        return new ActionListAdapter(context, ActionAdapterBuilder.cellLayout(style), foregroundColor, backgroundColor, actions);
    }
}
