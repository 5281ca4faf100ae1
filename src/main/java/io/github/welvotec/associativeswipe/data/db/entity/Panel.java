/*
 * Holds one panel's settings and its ordered slot list, with defaults for a new 1×4 grid. create
 * fills in colours and starting slots for each kind. AppDatabase copies the fields to and from
 * columns and edits the list returned by getActions in place. The paging size is either fixed by
 * setItemsPerPage or derived from rows and columns.
 */
package io.github.welvotec.associativeswipe.data.db.entity;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.PanelStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored panel: its kind, look, placement and, for grid panels, its actions in slot order.
 * The number of items per page is rows × columns unless set for one showing.
 */
public class Panel {

    private long id;
    private String title;
    private int style;
    private int foregroundColor;
    private int backgroundColor;
    /**
     * The defaults describe one row of four slots, an 8 corner radius and a 300 animation
     * duration. create adjusts the columns for media panels.
     */
    private int rowCount = 1;
    private int columnCount = 4;
    private int cornerRadius = 8;
    private int animDuration = 300;
    /**
     * NO_GRAVITY means no fixed side, as getPosition explains.
     */
    private int position = Gravity.NO_GRAVITY;
    private boolean useButtonColor;
    private boolean hideOnAction = true;
    private boolean showHideButton = true;
    private boolean autoRotate;
    /**
     * Not stored by AppDatabase, so a loaded panel always starts enabled.
     */
    private boolean enabled = true;
    /**
     * Zero or less means auto, and it is not stored, so a loaded panel is always auto.
     */
    private int itemsPerPage;
    /**
     * Final and handed out by getActions, so callers add and remove slots on this list directly.
     */
    private final List<ActionEntity> actions = new ArrayList<>();

    /**
     * A new panel of this kind with default colours. A media panel starts with the three media
     * keys, the other grid panels with empty slots.
     */
    public static Panel create(Context context, PanelStyle type) {
        Panel panel = new Panel();
        panel.style = type.id;
        panel.foregroundColor = ContextCompat.getColor(context, R.color.panel_default_foreground);
        panel.backgroundColor = ContextCompat.getColor(context, R.color.panel_default_background);
        if (type == PanelStyle.TYPE_MEDIA_PANEL) {
            // The media grid is three columns wide, one for each media key added below.
            panel.columnCount = 3;
            panel.actions.add(new ActionEntity(ActionType.ACTION_MEDIA_PREVIOUS, null, null));
            panel.actions.add(new ActionEntity(ActionType.ACTION_MEDIA_PLAY_PAUSE, null, null));
            panel.actions.add(new ActionEntity(ActionType.ACTION_MEDIA_NEXT, null, null));
        } else if (type == PanelStyle.TYPE_APPS_PANEL || type == PanelStyle.TYPE_CONTROL_PANEL) {
            // With the defaults, 1 row × 4 columns gives 4 empty slots. Volume and brightness
            // panels get no slots.
            for (int i = 0; i < panel.rowCount * panel.columnCount; i++) {
                panel.actions.add(new ActionEntity(ActionType.ACTION_NONE, null, null));
            }
        }
        return panel;
    }

    public PanelStyle getType() {
        // Uses PanelStyle's fallback, so an unknown style reads as an apps panel.
        return PanelStyle.fromId(style);
    }

    public boolean isAutoItemsPerPage() {
        return itemsPerPage <= 0;
    }

    public int getDefaultItemsPerPage() {
        return rowCount * columnCount;
    }

    public int getItemsPerPage() {
        // A 2×4 panel gives 8 in auto mode. After setItemsPerPage(6) it gives 6, and
        // setItemsPerPage(0) returns it to 8.
        return isAutoItemsPerPage() ? getDefaultItemsPerPage() : itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /** The slots in order; edited in place. */
    public List<ActionEntity> getActions() {
        return actions;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    /** Gravity.NO_GRAVITY (follow the handle's edge), START, END or BOTTOM. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isUseButtonColor() {
        return useButtonColor;
    }

    public void setUseButtonColor(boolean useButtonColor) {
        this.useButtonColor = useButtonColor;
    }

    public boolean isHideOnAction() {
        return hideOnAction;
    }

    public void setHideOnAction(boolean hideOnAction) {
        this.hideOnAction = hideOnAction;
    }

    public boolean isShowHideButton() {
        return showHideButton;
    }

    public void setShowHideButton(boolean showHideButton) {
        this.showHideButton = showHideButton;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
