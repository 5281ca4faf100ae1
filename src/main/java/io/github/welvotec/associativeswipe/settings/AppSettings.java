/*
 * Reads and writes each user setting under its own key in the private shared preferences file
 * named settings, with a default for every key never written. getInstance builds the single
 * instance on the current App context and builds it anew if that context changes. Every setter
 * edits one key, or the three keys of a gesture, and applies the edit, so the new value is
 * readable at once while the disk write happens in the background. Enum values are stored by name,
 * and gestures under keys derived from the Gesture name.
 */
package io.github.welvotec.associativeswipe.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight.LayoutMode;

/**
 * Every user setting, kept in the app's shared preferences. One instance per application, reached
 * with getInstance() or by injection.
 */
public class AppSettings {

    /**
     * Rebuilt by getInstance whenever App.getInstance() returns a different object, so it never
     * holds an earlier context.
     */
    private static AppSettings instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        // Synchronized so concurrent first calls build only one instance.
        if (instance == null || instance.context != App.getInstance()) {
            instance = new AppSettings(App.getInstance());
        }
        return instance;
    }

    // region Handle

    public void setEnabled(boolean enabled) {
        putBoolean("enabled", enabled);
    }

    public boolean isInvisible() {
        return preferences.getBoolean("invisible", false);
    }

    public void setInvisible(boolean invisible) {
        putBoolean("invisible", invisible);
    }

    public boolean isVibrationEnabled() {
        return preferences.getBoolean("vibration_enabled", true);
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        putBoolean("vibration_enabled", vibrationEnabled);
    }

    /** In milliseconds. */
    public int getVibrationLength() {
        // Default 30. A stored 0 stops SwipeService from vibrating even when vibration is enabled.
        return preferences.getInt("vibration_length", 30);
    }

    public void setVibrationLength(int vibrationLength) {
        putInt("vibration_length", vibrationLength);
    }

    public boolean isNotificationEnabled() {
        // On by default. SwipeService also shows its notification with this setting off when
        // notification listener access is missing.
        return preferences.getBoolean("notification_enabled", true);
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        putBoolean("notification_enabled", notificationEnabled);
    }

    public boolean isHideInFullScreen() {
        return preferences.getBoolean("hide_in_full_screen", false);
    }

    public void setHideInFullScreen(boolean hideInFullScreen) {
        putBoolean("hide_in_full_screen", hideInFullScreen);
    }

    public boolean isHideInLandscape() {
        return preferences.getBoolean("hide_in_landscape", false);
    }

    public void setHideInLandscape(boolean hideInLandscape) {
        putBoolean("hide_in_landscape", hideInLandscape);
    }

    public boolean isHideNavBar() {
        return preferences.getBoolean("hide_nav_bar", false);
    }

    public void setHideNavBar(boolean hideNavBar) {
        putBoolean("hide_nav_bar", hideNavBar);
    }

    /** Whether the handle turns with the screen. */
    public boolean isRotateAngle() {
        return preferences.getBoolean("rotate_angle", false);
    }

    public void setRotateAngle(boolean rotateAngle) {
        putBoolean("rotate_angle", rotateAngle);
    }

    /** 0 none, 1 default, 2 material. */
    public int getShadowType() {
        // Default 1, the flat translucent backdrop.
        return preferences.getInt("shadow_type", 1);
    }

    public void setShadowType(int shadowType) {
        putInt("shadow_type", shadowType);
    }

    public LayoutMode getLayoutMode() {
        // Stored by constant name. A name that matches no LayoutMode makes valueOf throw
        // IllegalArgumentException.
        return LayoutMode.valueOf(preferences.getString("layout_mode", LayoutMode.IN_FRONT_OF_KEYBOARD.name()));
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        preferences.edit().putString("layout_mode", layoutMode.name()).apply();
    }

    /** The edge the handle sits on: Gravity.BOTTOM, START or END. */
    public int getPosition() {
        // Default bottom. SwipeService treats any value other than START or END as bottom.
        return preferences.getInt("position", Gravity.BOTTOM);
    }

    public void setPosition(int position) {
        putInt("position", position);
    }

    /** Distance from the bottom, in percent of the screen. */
    public int getBottomMargin() {
        // SwipeService multiplies this by the screen height in pixels and divides by 100.
        return preferences.getInt("bottom_margin", 0);
    }

    public void setBottomMargin(int bottomMargin) {
        putInt("bottom_margin", bottomMargin);
    }

    /** The handle's colour without alpha; also the panels' button colour. */
    public int getColor() {
        // The default is opaque. When the handle is drawn, the alpha from getAlpha replaces this
        // colour's alpha byte.
        return preferences.getInt("color", 0xFF3F51B5);
    }

    public void setColor(int color) {
        putInt("color", color);
    }

    /** 0..255. */
    public int getAlpha() {
        return preferences.getInt("alpha", 255);
    }

    public void setAlpha(int alpha) {
        putInt("alpha", alpha);
    }

    /** Along the edge, in dp. */
    public int getWidth() {
        // Default 120 dp along the edge by 16 dp across, before SwipeService adds the shadow
        // padding.
        return preferences.getInt("width", 120);
    }

    public void setWidth(int width) {
        putInt("width", width);
    }

    /** Across the edge, in dp. */
    public int getHeight() {
        return preferences.getInt("height", 16);
    }

    public void setHeight(int height) {
        putInt("height", height);
    }

    // endregion

    // region Gestures

    /** The gesture's action; ACTION_NONE for a gesture never set. */
    public ActionItem getAction(Gesture gesture) {
        // Keys are derived from the constant name, for example gesture_SWIPE_OUT_type,
        // gesture_SWIPE_OUT_label and gesture_SWIPE_OUT_data. Renaming a Gesture constant loses
        // its stored action.
        String key = "gesture_" + gesture.name();
        ActionType type = ActionType.fromId(preferences.getInt(key + "_type", ActionType.ACTION_NONE.id));
        // Label and data are null for a gesture never set, and the fourth field is always null
        // here.
        return new ActionItem(type, preferences.getString(key + "_label", null),
                preferences.getString(key + "_data", null), null);
    }

    public void setAction(Gesture gesture, ActionItem action) {
        String key = "gesture_" + gesture.name();
        // One edit writes all three keys together, so a reader never sees the type of a new action
        // with the label of an old one.
        preferences.edit()
                .putInt(key + "_type", action.getType().id)
                .putString(key + "_label", action.getLabel())
                .putString(key + "_data", action.getData())
                .apply();
    }

    // endregion

    // region Search

    /** The system search starts with. */
    public SearchSystem getSearchSystem() {
        // Smart search by default. Values are stored by name, so reordering SearchSystem keeps
        // them valid.
        return SearchSystem.valueOf(preferences.getString("search_system", SearchSystem.SEARCH_SYSTEM_SMART.name()));
    }

    public void setSearchSystem(SearchSystem searchSystem) {
        preferences.edit().putString("search_system", searchSystem.name()).apply();
    }

    /** The system smart search uses when no key matches. */
    public SearchSystem getDefaultSearchSystem() {
        // Google by default.
        return SearchSystem.valueOf(preferences.getString("default_search_system", SearchSystem.SEARCH_SYSTEM_GOOGLE.name()));
    }

    public void setDefaultSearchSystem(SearchSystem searchSystem) {
        preferences.edit().putString("default_search_system", searchSystem.name()).apply();
    }

    /** The key the user set for a system, or null when none was set. */
    public String getSearchKey(SearchSystem searchSystem) {
        // The key is search_key_ plus the system name. Writing null through setSearchKey removes
        // the key, so this returns null again.
        return preferences.getString("search_key_" + searchSystem.name(), null);
    }

    public void setSearchKey(SearchSystem searchSystem, String key) {
        preferences.edit().putString("search_key_" + searchSystem.name(), key).apply();
    }

    // endregion

    // region Volume levels saved while muted

    public int getSavedRingVolume() {
        // Returns 0 when nothing was saved, which cannot be told apart from a saved level of 0.
        return preferences.getInt("saved_ring_volume", 0);
    }

    public void saveRingVolume(int volume) {
        putInt("saved_ring_volume", volume);
    }

    public int getSavedMediaVolume() {
        return preferences.getInt("saved_media_volume", 0);
    }

    public void saveMediaVolume(int volume) {
        putInt("saved_media_volume", volume);
    }

    public int getSavedAlarmVolume() {
        return preferences.getInt("saved_alarm_volume", 0);
    }

    public void saveAlarmVolume(int volume) {
        putInt("saved_alarm_volume", volume);
    }

    // endregion

    public boolean isRated() {
        return preferences.getBoolean("rated", false);
    }

    public void markRated() {
        putBoolean("rated", true);
    }

    private void putBoolean(String key, boolean value) {
        // Each write is its own edit. apply updates memory at once and writes to disk
        // asynchronously.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
