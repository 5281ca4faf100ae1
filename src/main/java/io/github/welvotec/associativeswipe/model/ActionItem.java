/*
 * An immutable value that the UI and the evaluator use in place of database rows. The factories
 * build it from an action row, from an event row (type only), from the result of a
 * shortcut-creating activity, or from every slot of a panel. Shortcut slots of a panel take their
 * bitmap from IconCache under keyFor(panelId, slot). The getters read the single data string in
 * different ways: raw, as a package name, or parsed as a Uri.
 */
package io.github.welvotec.associativeswipe.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.cache.IconCache;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * An action to run: its type, an optional label, its data (a package name for an app, an intent
 * URI for a shortcut, a panel id for a panel) and an optional loaded icon.
 */
public class ActionItem {

    private final ActionType type;
    private final String label;
    private final String data;
    /**
     * Null unless a shortcut bitmap was returned or found in the cache.
     */
    private final Drawable iconDrawable;

    public ActionItem(ActionType type, String label, String data, Drawable iconDrawable) {
        this.type = type;
        this.label = label;
        this.data = data;
        this.iconDrawable = iconDrawable;
    }

    public static ActionItem fromEntity(ActionEntity entity) {
        return new ActionItem(entity.getType(), entity.getLabel(), entity.getData(), null);
    }

    /** The action an event row runs, known by its type id. */
    public static ActionItem fromEntity(EventEntity entity) {
        // Only the type comes across; label, data and icon stay null.
        return new ActionItem(ActionType.fromId(entity.getActionId()), null, null, null);
    }

    /**
     * The shortcut an ACTION_CREATE_SHORTCUT activity returned, or null when it returned nothing.
     */
    public static ActionItem fromIntent(Intent result) {
        if (result == null) {
            return null;
        }
        // Without the launch intent there is nothing to run, so a result that carries only a name
        // or an icon also gives null.
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null) {
            return null;
        }
        Bitmap icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // toUri(0) flattens the launch intent into the string kept as data; Intent.parseUri can
        // rebuild it.
        return new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME),
                shortcut.toUri(0), icon != null ? new BitmapDrawable(App.getInstance().getResources(), icon) : null);
    }

    /**
     * The panel's slots in slot order, with the cached icons of its shortcuts.
     */
    public static List<ActionItem> listFromPanel(Panel panel) {
        List<ActionItem> items = new ArrayList<>();
        List<ActionEntity> actions = panel.getActions();
        for (int i = 0; i < actions.size(); i++) {
            ActionEntity entity = actions.get(i);
            // Only shortcut slots are looked up in the cache; other types, or a missing cache
            // entry, get no drawable.
            Bitmap icon = entity.getType() == ActionType.ACTION_LAUNCH_SHORTCUT
                    ? IconCache.getInstance().get(keyFor(panel.getId(), i)) : null;
            items.add(new ActionItem(entity.getType(), entity.getLabel(), entity.getData(),
                    icon != null ? new BitmapDrawable(App.getInstance().getResources(), icon) : null));
        }
        return items;
    }

    /** The icon cache key of a panel slot. */
    public static String keyFor(long panelId, int slot) {
        // Example: panel 7, slot 2 gives the key "7_2".
        return panelId + "_" + slot;
    }

    /** The type's stable id. */
    public int getId() {
        return type.id;
    }

    public ActionType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getData() {
        return data;
    }

    /** The package an app action launches. */
    public String getPackageName() {
        // Returns the same string as getData; it is a package name only for app actions.
        return data;
    }

    /** The app icon's address, loaded through App's Picasso handler. */
    public Uri getIconUri() {
        // Parses data as it stands; for a shortcut, data holds an intent URI.
        return Uri.parse(data);
    }

    public int getLabelRes() {
        return type.labelRes;
    }

    public int getIconRes() {
        return type.iconRes;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }
}
