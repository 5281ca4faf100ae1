/*
 * Lets the user edit one Panel's settings: layout, colours, position, behaviour switches and the
 * grid of actions. onCreateView fills the bound widgets from the panel and hides sections that the
 * panel's type does not use. Seek bars, switches, radio buttons and the colour dialog then write
 * straight into the same panel object. The working list of actions is kept as long as rows times
 * columns, and every change redraws the grid through refreshActionGrid. The save menu item copies
 * the actions into the panel's entities, caches shortcut icons in the background, stores the panel
 * and finishes the activity.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.async.BackgroundTask;
import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.actions.ActionListAdapterBuilder;
import io.github.welvotec.associativeswipe.adapters.actions.base.ActionListAdapter;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.cache.IconCache;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.dialogs.ColorDialogFragment;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.views.ExpandableHeightGridView;
import io.github.welvotec.listeners.OnSeekBarChangeListener;

import java.util.List;

public class ModifyPanelFragment extends Fragment implements ActionChoseDialog.ActionChooseListener, ColorDialogFragment.ColorChangeListener {

    /**
     * Set only by newInstance, not stored in the arguments bundle, so a fragment the framework
     * recreates with its no-arg constructor starts with null here and closes itself in
     * onCreateView.
     */
    Panel panel;
    /**
     * Working copy of the grid's actions, in row-major slot order; it stays null until the end of
     * onCreateView and is written back to the panel only on save.
     */
    private List<ActionItem> actions;
    /**
     * Colour indicator the open colour dialog is editing; onItemColorClick sets it and
     * onColorChanged reads its id to pick foreground or background.
     */
    private ImageView activeIndicator;
    /**
     * Grid slot whose action is being replaced; onActionChosen reads it when the chooser returns.
     */
    private int selectedIndex;
    @BindView(R.id.image_fmp_bg_color_indicator)
    ImageView imageViewBackgroundIndicator;
    @BindView(R.id.image_fmp_fg_color_indicator)
    ImageView imageViewForegroundIndicator;
    @BindView(R.id.switch_fmp_use_button_color)
    Switch switchUseButtonColor;
    @BindView(R.id.switch_fmp_show_hide_button)
    Switch switchShowHideButton;
    @BindView(R.id.switch_fmp_auto_rotate)
    Switch itemAutoRotateSwitch;
    @BindView(R.id.switch_fmp_hide_on_action)
    Switch switchHideOnAction;
    @BindView(R.id.seek_bar_fmp_row_count)
    SeekBar seekBarRowCount;
    @BindView(R.id.seek_bar_fmp_column_count)
    SeekBar seekBarColumnCount;
    @BindView(R.id.seek_bar_fmp_anim_duration)
    SeekBar seekBarAnimDuration;
    @BindView(R.id.seek_bar_fmp_corners)
    SeekBar seekBarCorners;
    @BindView(R.id.description_fmp_row_count)
    TextView textViewDescriptionRowCount;
    @BindView(R.id.description_fmp_column_count)
    TextView textViewDescriptionColumnCount;
    @BindView(R.id.description_fmp_anim_duration)
    TextView textViewDescriptionAnimDuration;
    @BindView(R.id.description_fmp_corners)
    TextView textViewDescriptionCorners;
    @BindView(R.id.card_fmp_actions)
    CardView cardActions;

    @BindView(R.id.actions_background)
    View actionsBackground;

    @BindView(R.id.settings_container_fmp)
    ExpandableHeightGridView settingsContainer;
    @BindView(R.id.item_position_auto_radio_button)
    RadioButton radioButtonPosAuto;
    @BindView(R.id.item_position_left_radio_button)
    RadioButton radioButtonPosLeft;
    @BindView(R.id.item_position_right_radio_button)
    RadioButton radioButtonPosRight;
    @BindView(R.id.item_position_bottom_radio_button)
    RadioButton radioButtonPosBottom;
    @BindView(R.id.positions_container)
    LinearLayout positionsContainer;

    public static ModifyPanelFragment newInstance(final Panel panel) {
        ModifyPanelFragment fragment = new ModifyPanelFragment();
        fragment.panel = panel;
        return fragment;
    }


    /**
     * Pads or trims actions to rows times columns, then rebuilds the adapter with the effective
     * colours. Going from 2x2 to 2x3 with 4 actions gives delta 2, so two ACTION_NONE items are
     * appended. Going from 3x3 to 2x2 gives delta -5, so five items are removed from the end and
     * the first four slots keep their actions.
     */
    private void refreshActionGrid() {
        final int newCount = panel.getColumnCount() * panel.getRowCount();
        int delta = newCount - actions.size();
        if (delta < 0) {
            for (int i = 0; i < Math.abs(delta); i++) {
                actions.remove(actions.size() - 1);
            }
        } else if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                actions.add(new ActionItem(ActionType.ACTION_NONE, getString(ActionType.ACTION_NONE.labelRes), null, getResources().getDrawable(ActionType.ACTION_NONE.iconRes)));
            }
        }
        settingsContainer.setNumColumns(panel.getColumnCount());

        int fgColor = panel.getForegroundColor();
        int bgColor = panel.getBackgroundColor();
        PanelStyle style = PanelStyle.fromId(panel.getStyle());
        // The button colour replaces one side of the palette
        switch (panel.getType()) {
            case TYPE_APPS_PANEL:
                if (panel.isUseButtonColor()) {
                    bgColor = AppSettings.getInstance().getColor();
                }
                break;
            case TYPE_CONTROL_PANEL:
                if (panel.isUseButtonColor()) {
                    fgColor = AppSettings.getInstance().getColor();
                }
                // Control and media panels paint the area behind the grid with their own background,
                // which the button colour never replaces.
                actionsBackground.setBackgroundColor(panel.getBackgroundColor());
                break;
            case TYPE_MEDIA_PANEL:
                if (panel.isUseButtonColor()) {
                    fgColor = AppSettings.getInstance().getColor();
                }
                actionsBackground.setBackgroundColor(panel.getBackgroundColor());
                break;
            // Any other type keeps the panel's own colours even when use-button-colour is on.
            default:
                break;
        }

        // A new adapter is built on every call, so changes to colour, style or size all appear
        // after any refresh.
        final ActionListAdapter adapter = new ActionListAdapterBuilder()
                .build(getContext(), style, fgColor, bgColor, actions);
        adapter.setOnActionClickListener(this::showActionChooser);
        settingsContainer.setAdapter(adapter);
    }

    /**
     * Fetches the layered indicator drawable and tints only its layer with id indicator before
     * showing it.
     */
    private void setIndicatorColor(final ImageView indicator, final int argbColor) {
        LayerDrawable drawable = (LayerDrawable) DrawableTint.get(R.drawable.ref_fmp_color_indicator);
        DrawableTint.tint(drawable.findDrawableByLayerId(R.id.indicator), argbColor);
        indicator.setImageDrawable(drawable);
    }

    private void onAnimDurationChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        setAnimDuration(value);
    }

    /**
     * Seek bar progress starts at zero, so progress 0 means one column; onCreateView subtracts one
     * when it sets the initial progress.
     */
    private void onColumnCountChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        setColumnCount(value + 1);
    }

    /**
     * Same off-by-one mapping as the column count: progress 2 means three rows.
     */
    private void onRowCountChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        setRowCount(value + 1);
    }

    /**
     * Runs the icon caching off the calling thread; the task reads the actions field directly.
     */
    private void saveShortcuts() {
        BackgroundTask.of(() -> {
            updateShortcuts();
        }).start();
    }

    private void onCornersChanged(final SeekBar seekBar, final int value, final boolean fromUser) {
        setCornerRadius(value);
    }

    private void setCornerRadius(final int value) {
        panel.setCornerRadius(value);
        textViewDescriptionCorners.setText(String.valueOf(value));
    }

    /**
     * Changing either dimension calls refreshActionGrid, which pads or trims actions to the new
     * cell count.
     */
    private void setRowCount(final int value) {
        panel.setRowCount(value);
        textViewDescriptionRowCount.setText(String.valueOf(value));
        refreshActionGrid();
    }

    private void close() {
        getActivity().finish();
    }

    private void setColumnCount(final int value) {
        panel.setColumnCount(value);
        textViewDescriptionColumnCount.setText(String.valueOf(value));
        refreshActionGrid();
    }

    /**
     * Caches a bitmap of each launch-shortcut action that has an icon, keyed by panel id and slot
     * index, so a cached icon belongs to a grid position. Actions of other types, or without a
     * drawable, are skipped.
     */
    private void updateShortcuts() {
        IconCache cache = IconCache.getInstance();
        for (int i = 0; i < actions.size(); i++) {
            ActionItem action = actions.get(i);
            if (action.getType() == ActionType.ACTION_LAUNCH_SHORTCUT && action.getIconDrawable() != null) {
                cache.put(ActionItem.keyFor(panel.getId(), i), DrawableTint.toBitmap(action.getIconDrawable()));
            }
        }
    }

    private void setAnimDuration(final int value) {
        panel.setAnimDuration(value);
        textViewDescriptionAnimDuration.setText(getString(R.string.fmp_item_anim_duration_ms, value));
    }

    /**
     * The chooser reports back later through onActionChosen, which reads selectedIndex; it is set
     * here before any choice can arrive.
     */
    private void showActionChooser(final int index) {
        ActionChooser.with(this)
                .setMode(1)
                .build()
                .showDialog(getFragmentManager());
        selectedIndex = index;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_panel, container, false);
        ButterKnife.bind(this, view);

        // Every later step dereferences panel, so without one the activity is finished and the
        // bare inflated view is returned.
        if (panel == null) {
            close();
            return view;
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(panel.getTitle());
        }

        // Volume and brightness panels have no action grid, so their size and action cards are
        // hidden. Brightness panels also lose the show-hide switch and the bottom position. Media
        // panels keep the column count but lose the row count, corners and auto-rotate.
        switch (panel.getType()) {
            case TYPE_VOLUME_PANEL:
                view.findViewById(R.id.item_fmp_hide_on_action).setVisibility(View.GONE);
                view.findViewById(R.id.card_fmp_size).setVisibility(View.GONE);
                view.findViewById(R.id.card_fmp_actions).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_auto_rotate).setVisibility(View.GONE);
                break;
            case TYPE_BRIGHTNESS_PANEL:
                view.findViewById(R.id.item_fmp_hide_on_action).setVisibility(View.GONE);
                view.findViewById(R.id.card_fmp_size).setVisibility(View.GONE);
                view.findViewById(R.id.card_fmp_actions).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_show_hide_button).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_auto_rotate).setVisibility(View.GONE);
                view.findViewById(R.id.item_position_bottom).setVisibility(View.GONE);
                break;
            case TYPE_MEDIA_PANEL:
                view.findViewById(R.id.card_fmp_corners).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_row_count).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_show_hide_button).setVisibility(View.GONE);
                view.findViewById(R.id.item_fmp_auto_rotate).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        switchUseButtonColor.setChecked(panel.isUseButtonColor());
        switchHideOnAction.setChecked(panel.isHideOnAction());
        switchShowHideButton.setChecked(panel.isShowHideButton());
        setIndicatorColor(imageViewForegroundIndicator, panel.getForegroundColor());
        setIndicatorColor(imageViewBackgroundIndicator, panel.getBackgroundColor());
        // Progress values are set before the listeners are attached. A listener attached first
        // would see a changed progress and call refreshActionGrid while actions is still null,
        // which throws a NullPointerException.
        seekBarCorners.setProgress(panel.getCornerRadius());
        seekBarRowCount.setProgress(panel.getRowCount() - 1);
        seekBarColumnCount.setProgress(panel.getColumnCount() - 1);
        seekBarAnimDuration.setProgress(panel.getAnimDuration());

        seekBarCorners.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) -> onCornersChanged(seekBar, progress, fromUser));
        seekBarRowCount.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) -> onRowCountChanged(seekBar, progress, fromUser));
        seekBarColumnCount.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) -> onColumnCountChanged(seekBar, progress, fromUser));
        seekBarAnimDuration.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) -> onAnimDurationChanged(seekBar, progress, fromUser));

        // The descriptions are filled in directly, because the listeners were not attached when
        // the initial progress values were set.
        textViewDescriptionCorners.setText(String.valueOf(panel.getCornerRadius()));
        textViewDescriptionRowCount.setText(String.valueOf(panel.getRowCount()));
        textViewDescriptionColumnCount.setText(String.valueOf(panel.getColumnCount()));
        textViewDescriptionAnimDuration.setText(getString(R.string.fmp_item_anim_duration_ms, panel.getAnimDuration()));
        itemAutoRotateSwitch.setChecked(panel.isAutoRotate());

        // A stored position other than these four leaves every radio button unchecked.
        switch (panel.getPosition()) {
            case Gravity.NO_GRAVITY:
                radioButtonPosAuto.setChecked(true);
                break;
            case Gravity.START:
                radioButtonPosLeft.setChecked(true);
                break;
            case Gravity.END:
                radioButtonPosRight.setChecked(true);
                break;
            case Gravity.BOTTOM:
                radioButtonPosBottom.setChecked(true);
                break;
        }

        settingsContainer.setExpanded(true);
        // Built from the panel's stored actions; the following refreshActionGrid then fits the
        // list to the current rows times columns.
        actions = ActionItem.listFromPanel(panel);
        refreshActionGrid();
        return view;
    }

    /**
     * Applies the chosen colour to whichever indicator was clicked last. With no indicator
     * selected there is nothing to target, so the call is ignored.
     */
    @Override
    public void onColorChanged(final int color, final int alpha) {
        if (activeIndicator == null) {
            return;
        }
        // Replaces the colour's alpha byte, for example 0xFF336699 with alpha 128 gives
        // 0x80336699.
        int colorCode = ColorUtils.setAlphaComponent(color, alpha);
        switch (activeIndicator.getId()) {
            case R.id.image_fmp_bg_color_indicator:
                panel.setBackgroundColor(colorCode);
                break;
            case R.id.image_fmp_fg_color_indicator:
                panel.setForegroundColor(colorCode);
                break;
        }
        // The indicator and the grid are both repainted, since the grid's adapter takes the
        // panel's colours.
        setIndicatorColor(activeIndicator, colorCode);
        refreshActionGrid();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.edit_panel, menu);
    }

    /**
     * Removing and then inserting at the same index replaces one slot, so the list length and the
     * other slots stay unchanged.
     */
    @Override
    public void onActionChosen(final ActionItem action) {
        actions.remove(selectedIndex);
        actions.add(selectedIndex, action);
        refreshActionGrid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rebuilds the panel's action entities from the working list in slot order, so entity
        // order matches grid position. The icon caching started by saveShortcuts reads the working
        // list, not these entities.
        if (item.getItemId() == R.id.menu_item_save) {
            panel.getActions().clear();
            saveShortcuts();
            for (ActionItem action : actions) {
                panel.getActions().add(new ActionEntity(action.getType(), action.getLabel(), action.getData()));
            }
            // Saving happens before close, because close finishes the activity.
            App.getInstance().getDatabase().savePanel(panel);
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the save item would not
        // appear.
        setHasOptionsMenu(true);
    }

    /**
     * Bound to both the switch and its row. A tap on the switch toggles it by itself, while a tap
     * on the row toggles it here. In both cases the panel takes the switch's resulting state. The
     * other switch handlers below follow the same pattern.
     */
    @OnClick({R.id.switch_fmp_auto_rotate, R.id.item_fmp_auto_rotate})
    void onAutoRotateItemClick(final View view) {
        if (view.getId() == R.id.item_fmp_auto_rotate) {
            itemAutoRotateSwitch.setChecked(!itemAutoRotateSwitch.isChecked());
        }
        panel.setAutoRotate(itemAutoRotateSwitch.isChecked());
    }

    @OnClick({R.id.switch_fmp_hide_on_action, R.id.item_fmp_hide_on_action})
    void onHideOnActionClick(final View view) {
        if (view.getId() == R.id.item_fmp_hide_on_action) {
            switchHideOnAction.setChecked(!switchHideOnAction.isChecked());
        }
        panel.setHideOnAction(switchHideOnAction.isChecked());
    }

    @OnClick({R.id.item_fmp_foreground, R.id.item_fmp_background})
    void onItemColorClick(final View view) {
        // Each of the two bound ids overwrites this default with the panel's current colour, which
        // the dialog opens with.
        int currentColor = Color.BLACK;
        switch (view.getId()) {
            case R.id.item_fmp_foreground:
                activeIndicator = imageViewForegroundIndicator;
                currentColor = panel.getForegroundColor();
                break;
            case R.id.item_fmp_background:
                activeIndicator = imageViewBackgroundIndicator;
                currentColor = panel.getBackgroundColor();
                break;
        }
        ColorDialogFragment.newInstance(this, currentColor)
                .show(getFragmentManager());
    }

    @OnClick({R.id.item_position_auto_radio_button, R.id.item_position_bottom_radio_button,
            R.id.item_position_left_radio_button, R.id.item_position_right_radio_button,
            R.id.item_position_auto, R.id.item_position_bottom, R.id.item_position_left, R.id.item_position_right})
    void onRadioButtonPositionClick(final View view) {
        radioButtonPosAuto.setChecked(false);
        radioButtonPosLeft.setChecked(false);
        radioButtonPosRight.setChecked(false);
        radioButtonPosBottom.setChecked(false);

        switch (view.getId()) {
            case R.id.item_position_auto:
            case R.id.item_position_auto_radio_button:
                radioButtonPosAuto.setChecked(true);
                panel.setPosition(Gravity.NO_GRAVITY);
                break;
            case R.id.item_position_left:
            case R.id.item_position_left_radio_button:
                radioButtonPosLeft.setChecked(true);
                panel.setPosition(Gravity.START);
                break;
            case R.id.item_position_right:
            case R.id.item_position_right_radio_button:
                radioButtonPosRight.setChecked(true);
                panel.setPosition(Gravity.END);
                break;
            case R.id.item_position_bottom:
            case R.id.item_position_bottom_radio_button:
                radioButtonPosBottom.setChecked(true);
                panel.setPosition(Gravity.BOTTOM);
                break;
        }
    }

    @OnClick({R.id.switch_fmp_show_hide_button, R.id.item_fmp_show_hide_button})
    void onShowHideButtonClick(final View view) {
        if (view.getId() == R.id.item_fmp_show_hide_button) {
            switchShowHideButton.setChecked(!switchShowHideButton.isChecked());
        }
        panel.setShowHideButton(switchShowHideButton.isChecked());
    }

    @OnClick({R.id.switch_fmp_use_button_color, R.id.item_fmp_use_button_color})
    void onUseButtonColorClick(final View view) {
        if (view.getId() == R.id.item_fmp_use_button_color) {
            switchUseButtonColor.setChecked(!switchUseButtonColor.isChecked());
        }
        panel.setUseButtonColor(switchUseButtonColor.isChecked());
        refreshActionGrid();
    }
}
