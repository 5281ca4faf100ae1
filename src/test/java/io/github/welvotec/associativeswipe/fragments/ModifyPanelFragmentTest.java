/*
 * Opens ModifyPanelActivity for panels saved straight to the database and checks its controls,
 * grid and colours against what is shown and what is saved back. stored creates and saves a panel
 * with fixed foreground and background colours. open builds the editor for that panel's id and
 * idles so the loaded panel is applied. The grid and cell helpers read the GridView's adapter, and
 * tests save through the menu and then reload the panel by id.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.ModifyPanelActivity;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The panel editor, opened as the panel list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPanelFragmentTest {

    /**
     * Three distinct opaque colours, so each assertion can tell whether a colour came from the
     * app's button colour or from the panel.
     */
    private static final int BUTTON_COLOR = 0xFF00FF00;
    private static final int FOREGROUND = 0xFFFF0000;
    private static final int BACKGROUND = 0xFF0000FF;

    private ModifyPanelActivity activity;
    private ActivityController<ModifyPanelActivity> editor;

    @Before
    public void runIoWorkInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The app-wide button colour is set before any editor opens, so the use-button-colour
        // toggle has a known value to apply.
        AppSettings.getInstance().setColor(BUTTON_COLOR);
    }

    @After
    public void reset() {
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void editedSettingsAreSavedAndTheScreenCloses() {
        Panel panel = open(stored(PanelStyle.TYPE_APPS_PANEL));
        activity.findViewById(R.id.item_fmp_hide_on_action).performClick();
        idle();
        activity.findViewById(R.id.item_position_left).performClick();
        idle();
        ((SeekBar) activity.findViewById(R.id.seek_bar_fmp_corners)).setProgress(20);

        // Saving writes the edits to the database, and the reload below reads the panel back by
        // id.
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);

        Panel saved = App.getInstance().getDatabase().loadPanel(panel.getId());
        assertFalse(saved.isHideOnAction());
        // The left position is stored as Gravity.START, and seek progress 20 is stored as a corner
        // radius of 20.
        assertEquals(Gravity.START, saved.getPosition());
        assertEquals(20, saved.getCornerRadius());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedEditorStaysOpenWithOneEditor() {
        open(stored(PanelStyle.TYPE_APPS_PANEL));
        // Recreating must restore the existing editor fragment rather than add a second one or
        // close the screen.
        editor.recreate();
        idle();
        assertFalse(editor.get().isFinishing());
        assertEquals(1, editor.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void gridKeepsRowsTimesColumnsSlots() {
        Panel panel = stored(PanelStyle.TYPE_APPS_PANEL);
        // Slot 0 gets a Home action so the test can tell whether existing slots survive a resize.
        panel.getActions().set(0, new ActionEntity(ActionType.ACTION_HOME, "Home", null));
        App.getInstance().getDatabase().savePanel(panel);
        open(panel);

        ((SeekBar) activity.findViewById(R.id.seek_bar_fmp_row_count)).setProgress(1);
        // The grid count is rows times columns: 8 after the row change, then 2 after the column
        // change.
        assertEquals(8, grid().getCount());
        ((SeekBar) activity.findViewById(R.id.seek_bar_fmp_column_count)).setProgress(0);
        assertEquals(2, grid().getCount());
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);

        Panel saved = App.getInstance().getDatabase().loadPanel(panel.getId());
        // The saved list holds exactly the 2 slots: Home keeps slot 0, and the other slot holds
        // ACTION_NONE.
        assertEquals(2, saved.getActions().size());
        assertEquals(ActionType.ACTION_HOME, saved.getActions().get(0).getType());
        assertEquals(ActionType.ACTION_NONE, saved.getActions().get(1).getType());
    }

    @Test
    public void buttonColorReplacesTheAppsBackgroundAndTheControlIcons() {
        open(stored(PanelStyle.TYPE_APPS_PANEL));
        // For an apps panel the button colour replaces each cell's background, while the icon
        // keeps the panel foreground.
        activity.findViewById(R.id.item_fmp_use_button_color).performClick();
        idle();
        View cell = cell(0);
        assertEquals(BUTTON_COLOR, ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals(FOREGROUND, iconTint(cell));

        open(stored(PanelStyle.TYPE_CONTROL_PANEL));
        // For a control panel it tints the icons instead, and both the cell and the actions
        // background keep the panel background.
        activity.findViewById(R.id.item_fmp_use_button_color).performClick();
        idle();
        assertEquals(BUTTON_COLOR, iconTint(cell(0)));
        assertEquals(BACKGROUND, ((ColorDrawable) cell(0).getBackground()).getColor());
        assertEquals(BACKGROUND, ((ColorDrawable) activity.findViewById(R.id.actions_background).getBackground()).getColor());

        open(stored(PanelStyle.TYPE_MEDIA_PANEL));
        // A media panel with the toggle left alone keeps the foreground tint.
        assertEquals(FOREGROUND, iconTint(cell(0)));
    }

    private Panel stored(PanelStyle style) {
        Panel panel = Panel.create(RuntimeEnvironment.getApplication(), style);
        panel.setForegroundColor(FOREGROUND);
        panel.setBackgroundColor(BACKGROUND);
        // savePanel is expected to give the panel the id that open passes to the editor.
        App.getInstance().getDatabase().savePanel(panel);
        return panel;
    }

    private Panel open(Panel panel) {
        editor = Robolectric.buildActivity(ModifyPanelActivity.class,
                ModifyPanelActivity.createIntent(RuntimeEnvironment.getApplication(), panel.getId())).setup();
        activity = editor.get();
        // The io scheduler is a trampoline, so idling runs the posted work that shows the loaded
        // panel.
        idle();
        return panel;
    }

    private ListAdapter grid() {
        return ((GridView) activity.findViewById(R.id.settings_container_fmp)).getAdapter();
    }

    private View cell(int position) {
        // Builds a fresh cell view from the adapter instead of reading a laid-out child of the
        // grid.
        return grid().getView(position, null, activity.findViewById(R.id.settings_container_fmp));
    }

    private static int iconTint(View cell) {
        // Compares the default colour of the icon's tint list.
        return ((ImageView) cell.findViewById(R.id.button)).getImageTintList().getDefaultColor();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
