/*
 * Panel that shows the configured actions in a grid whose button icons follow each action's state.
 * Construction matches the apps grid: the items-per-page fallback for side panels, binding,
 * evaluating each ActionEntity into actionResults, and building an ActionAdapter. Every 200 ms,
 * startUpdates collects each action's state icon on an io thread and applies the icons to the
 * grid's current child views on the main thread. Clicks and long clicks index actionResults by
 * position.
 */
package io.github.welvotec.associativeswipe.panels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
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
import io.github.welvotec.associativeswipe.utils.DrawableTint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Grid of actions whose button icons are refreshed from each action's state. Click positions index
 * actionResults, which is filled in the order of panelSettings.getActions().
 */
public class ControlPanel extends BasePanel {

    @BindView(R.id.settings_container)
    GridView settingsContainer;

    private List<ActionResult> actionResults = new ArrayList<>();

    public ControlPanel(Context context, Panel panelSettings) {
        super(context, panelSettings);

        // side panels fall back to the default number of items per page
        if (panelSettings.isAutoItemsPerPage() && getGravity() != Gravity.BOTTOM) {
            // This writes into the passed Panel, so getItemsPerPage below already sees the
            // default.
            panelSettings.setItemsPerPage(panelSettings.getDefaultItemsPerPage());
        }

        setContentLayout(R.layout.panel_control);
        // Binding needs rootView from setContentLayout, so it must come after it.
        ButterKnife.bind(this, rootView);
        settingsContainer.setNumColumns(panelSettings.getColumnCount());

        final ActionEvaluator actionEvaluator = App.getComponent().getActionEvaluator();
        for (ActionEntity panelAction : panelSettings.getActions()) {
            // The same ActionResult objects are polled for their state icons and executed on
            // click, so each action is evaluated only once.
            actionResults.add(actionEvaluator.evaluate(ActionItem.fromEntity(panelAction)));
        }

        int numItemsPerPage = panelSettings.getItemsPerPage();
        PanelStyle panelStyle = PanelStyle.fromId(panelSettings.getStyle());
        List<ActionItem> actionItems = ActionItem.listFromPanel(panelSettings);
        ActionAdapter adapter = new ActionAdapterBuilder()
                .build(context, panelStyle, color,
                        numItemsPerPage, actionItems);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        settingsContainer.setAdapter(adapter);
    }

    @Override
    protected int computeWidth() {
        if (getGravity() != Gravity.BOTTOM) {
            final Resources resources = context.getResources();
            final int ROUND_BTN_WIDTH = (int) resources.getDimension(R.dimen.size_panel_round_btn);
            final int MARGIN = (int) resources.getDimension(R.dimen.margin_start_end_control_panel_tools);
            final int SPACING = (int) resources.getDimension(R.dimen.spacing_control_panel_tool);
            final int BTN_HIDE_PANEL_WIDTH = (int) resources.getDimension(R.dimen.size_control_panel_btn_hide)
                    + (int) resources.getDimension(R.dimen.margin_start_control_panel_btn_hide);

            final int numCols = panel.getColumnCount();
            // Example: 56 px buttons, a 12 px margin, 6 px spacing and 4 columns give 56*4 + 12*2
            // + 6*4 = 272. The hide button's size and start margin are added when it is shown.
            int widthNeeded = ROUND_BTN_WIDTH * numCols + MARGIN * 2  + SPACING * numCols;
            if (panel.isShowHideButton()) {
                widthNeeded += BTN_HIDE_PANEL_WIDTH;
            }

            return widthNeeded;
        }
        // Bottom panels ignore the column count and take the fixed width_panel dimension.
        return (int) context.getResources().getDimension(R.dimen.width_panel);
    }

    @Override
    protected Disposable startUpdates() {
        // subscribeOn keeps the getStateIcon calls on an io thread, and only updateButtons touches
        // views, on the main thread. The caller disposes the returned Disposable to stop the
        // polling.
        return Observable.interval(200, TimeUnit.MILLISECONDS)
                .map(this::collectActionStates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateButtons);
    }

    /**
     * Gives one entry per action, in actionResults order. An entry is null when an action reports no
     * state icon.
     */
    private List collectActionStates(Long time) {
        List states = new ArrayList();
        for (ActionResult actionResult : actionResults) {
            // Null entries are added rather than skipped, so entry i still belongs to action i.
            states.add(actionResult.getStateIcon());
        }
        return states;
    }

    private void updateButtons(List states) {
        // The loop walks the grid's current child views and uses the child index to pick the
        // state. A null entry leaves that button's previous icon in place.
        for (int i = 0; i < settingsContainer.getChildCount(); i++) {
            View child = settingsContainer.getChildAt(i);
            ImageView button = child.findViewById(R.id.button);
            if (states.get(i) != null) {
                button.setImageDrawable((Drawable) states.get(i));
                // The drawable the button now holds is tinted with the panel color.
                DrawableTint.tint(button.getDrawable(), color);
            }
        }
    }

    private void onItemClick(int position) {
        actionResults.get(position).execute();
        // The panel hides only after execute, so the action runs first.
        if (panel.isHideOnAction()) {
            hidePanel();
        }
    }

    private boolean onItemLongClick(int i) {
        // The action's long-click result is handed back to the adapter unchanged.
        return actionResults.get(i).executeLongClick();
    }
}
