/*
 * Panel that shows the configured actions as a grid and runs an action when its cell is tapped.
 * The constructor adjusts items per page for side panels and binds the views. It then evaluates
 * every ActionEntity into an ActionResult and gives an ActionAdapter the same panel's ActionItems.
 * Clicks from the adapter return a position that indexes actionResults. computeWidth sizes side
 * panels from the column count and gives bottom panels a fixed dimension.
 */
package io.github.welvotec.associativeswipe.panels;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.actions.ActionEvaluator;
import io.github.welvotec.associativeswipe.actions.model.base.ActionResult;
import io.github.welvotec.associativeswipe.adapters.panel.ActionAdapterBuilder;
import io.github.welvotec.associativeswipe.adapters.panel.base.ActionAdapter;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.panels.base.BasePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of panel actions. Tapping position i runs entry i of actionResults, which is filled in the
 * order of panelSettings.getActions().
 */
public class AppsPanel extends BasePanel {

    @BindView(R.id.button_hide_panel)
    ImageView hideButton;
    @BindView(R.id.container_items)
    GridView itemsContainer;

    private List<ActionResult> actionResults = new ArrayList<>();

    public AppsPanel(Context context, Panel panelSettings) {
        super(context, panelSettings);

        // side panels fall back to the default number of items per page
        if (panelSettings.isAutoItemsPerPage() && getGravity() != Gravity.BOTTOM) {
            // This writes into the Panel object that was passed in, so getItemsPerPage further
            // down already returns the default.
            panelSettings.setItemsPerPage(panelSettings.getDefaultItemsPerPage());
        }

        setContentLayout(R.layout.panel_apps);
        // Binding must follow setContentLayout, because it looks up the views under rootView.
        ButterKnife.bind(this, rootView);
        itemsContainer.setNumColumns(panelSettings.getColumnCount());

        final ActionEvaluator actionEvaluator = App.getComponent().getActionEvaluator();
        // Each action is evaluated once here, and clicks reuse these results rather than
        // evaluating again.
        for (ActionEntity panelAction : panelSettings.getActions()) {
            actionResults.add(actionEvaluator.evaluate(ActionItem.fromEntity(panelAction)));
        }

        int numItemsPerPage = panelSettings.getItemsPerPage();
        PanelStyle panelStyle = PanelStyle.fromId(panelSettings.getStyle());
        List<ActionItem> actionItems = ActionItem.listFromPanel(panelSettings);
        // The adapter builds its cells from ActionItem.listFromPanel, separately from
        // actionResults. A tap on cell i runs entry i only while both lists follow the same
        // getActions order.
        ActionAdapter adapter = new ActionAdapterBuilder()
                .build(context, panelStyle, color, numItemsPerPage, actionItems);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        itemsContainer.setAdapter(adapter);
    }

    @Override
    protected int computeWidth() {
        if (getGravity() != Gravity.BOTTOM) {
            final Resources resources = context.getResources();
            final int ROUND_BTN_WIDTH = (int) resources.getDimension(R.dimen.size_panel_round_btn);
            final int MARGIN = (int) resources.getDimension(R.dimen.margin_start_end_panel_apps_tools);
            final int SPACING = (int) resources.getDimension(R.dimen.spacing_panel_apps_tool);
            final int BTN_HIDE_PANEL_WIDTH = (int) resources.getDimension(R.dimen.size_panel_apps_btn_hide)
                            + (int) resources.getDimension(R.dimen.margin_start_panel_apps_btn_hide);

            final int numCols = panel.getColumnCount();
            // Example: with 48 px buttons, an 8 px margin, 4 px spacing and 3 columns, 48*3 + 8*2
            // + 4*3 = 172. The hide button's size and start margin are added when it is shown.
            int widthNeeded = ROUND_BTN_WIDTH * numCols + MARGIN * 2  + SPACING * numCols;
            if (panel.isShowHideButton()) {
                widthNeeded += BTN_HIDE_PANEL_WIDTH;
            }

            return widthNeeded;
        }
        // Bottom panels ignore the column count and use the fixed width_panel dimension.
        return (int) context.getResources().getDimension(R.dimen.width_panel);
    }

    private void onItemClick(int position) {
        actionResults.get(position).execute();
        // The panel hides only after execute returns, so the action runs even when the panel then
        // closes.
        if (panel.isHideOnAction()) {
            hidePanel();
        }
    }

    private boolean onItemLongClick(int i) {
        // Returns the action's own long-click result to the adapter.
        return actionResults.get(i).executeLongClick();
    }
}
