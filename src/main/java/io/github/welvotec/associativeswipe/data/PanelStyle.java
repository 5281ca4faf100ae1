/*
 * Enumerates the kinds of panel, each tied to a stored numeric id, a title and an icon. fromId
 * maps a stored id back to a style, and Panel.getType relies on it to read its style column.
 */
package io.github.welvotec.associativeswipe.data;

import io.github.welvotec.associativeswipe.R;

import java.util.Arrays;
import java.util.List;

/**
 * The kind of a panel. The id is stable and is what the database stores.
 */
public enum PanelStyle {
    TYPE_APPS_PANEL(0, R.string.panel_style_apps, R.drawable.ic_panel_apps),
    TYPE_CONTROL_PANEL(1, R.string.panel_style_control, R.drawable.ic_panel_control),
    TYPE_VOLUME_PANEL(2, R.string.panel_style_volume, R.drawable.ic_panel_volume),
    TYPE_MEDIA_PANEL(3, R.string.panel_style_media, R.drawable.ic_panel_media),
    TYPE_BRIGHTNESS_PANEL(4, R.string.panel_style_brightness, R.drawable.ic_panel_brightness);

    public final int id;
    public final int titleRes;
    public final int iconRes;

    PanelStyle(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static List<PanelStyle> getAll() {
        return Arrays.asList(values());
    }

    /** The style with this id; an unknown id gives the apps panel. */
    public static PanelStyle fromId(int id) {
        for (PanelStyle style : values()) {
            if (style.id == id) {
                return style;
            }
        }
        // An unknown stored style, for example 7, is read as an apps panel, so a panel row always
        // loads with some kind.
        return TYPE_APPS_PANEL;
    }
}
