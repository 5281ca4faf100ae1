/*
 * Hosts GesturesFragment in a plain AppCompat activity and drives it by clicks, checking that
 * choices reach AppSettings or the database and appear on its rows. Dialogs are found through the
 * fragment manager by the tags the fragment gives them, and views are looked up from the window's
 * root view. The io scheduler is replaced by the trampoline so panels are written and reloaded
 * before the assertions.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Gestures tab: a gesture's action and the panel list, hosted as MainActivity will host it. */
@RunWith(RobolectricTestRunner.class)
public class GesturesFragmentTest {

    private AppCompatActivity activity;
    private View root;

    @Before
    public void showFragment() {
        // Only io work is made inline here; the idle after the commit lets the fragment's first
        // load run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GesturesFragment()).commitNow();
        idle();
        // Searching from the window root reaches the gesture rows, whose view ids are the Gesture
        // ids.
        root = activity.findViewById(R.id.gestures_container).getRootView();
    }

    @After
    public void reset() {
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void chosenActionIsStoredAndShownOnTheGestureRow() {
        View row = root.findViewById(Gesture.SWIPE_ALONG_BACK.id);
        // Before any choice the row shows Nothing.
        assertEquals("Nothing", text(row, R.id.gesture_action_name));

        row.performClick();
        idle();
        ViewGroup actions = dialog("actions_dialog").getDialog().findViewById(R.id.actions_container);
        childWithTitle(actions, "Home").performClick();
        idle();

        assertEquals(ActionType.ACTION_HOME, AppSettings.getInstance().getAction(Gesture.SWIPE_ALONG_BACK).getType());
        assertEquals("Home", text(row, R.id.gesture_action_name));

        // A shortcut that comes back without a name shows the type's label.
        row.performClick();
        idle();
        // Delivers a result with request code 1 that carries an EXTRA_SHORTCUT_INTENT and no
        // shortcut name.
        dialog("actions_dialog").onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW)));
        idle();
        assertEquals(ActionType.ACTION_LAUNCH_SHORTCUT, AppSettings.getInstance().getAction(Gesture.SWIPE_ALONG_BACK).getType());
        assertEquals(activity.getString(ActionType.ACTION_LAUNCH_SHORTCUT.labelRes), text(row, R.id.gesture_action_name));
    }

    @Test
    public void addedPanelIsListedBeforeTheAddRowAndStored() {
        ViewGroup panels = root.findViewById(R.id.panels_container);
        // With no panels stored, the container holds only the add row, which opens the add dialog
        // when clicked.
        assertEquals(1, panels.getChildCount());
        panels.getChildAt(0).performClick();
        idle();

        AlertDialog dialog = (AlertDialog) dialog("dialog_add_panel").getDialog();
        ((EditText) dialog.findViewById(R.id.text_panel_name)).setText("Music");
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(PanelStyle.getAll().indexOf(PanelStyle.TYPE_MEDIA_PANEL));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The new panel is inserted at index 0, so the add row stays last.
        assertEquals(2, panels.getChildCount());
        assertEquals("Music", text(panels.getChildAt(0), R.id.title));
        assertEquals("Add panel", text(panels.getChildAt(1), R.id.title));
        List<Panel> stored = App.getInstance().getDatabase().loadPanels();
        assertEquals(1, stored.size());
        assertEquals("Music", stored.get(0).getTitle());
        assertEquals(PanelStyle.TYPE_MEDIA_PANEL, stored.get(0).getType());
        // A new media panel is stored with three actions.
        assertEquals(3, stored.get(0).getActions().size());
    }

    private DialogFragment dialog(String tag) {
        // Returns null when no fragment has the tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View childWithTitle(ViewGroup parent, String title) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (title.equals(text(parent.getChildAt(i), R.id.title))) {
                return parent.getChildAt(i);
            }
        }
        // Failing here names the missing title in the report instead of causing a null pointer
        // later.
        throw new AssertionError("no row " + title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
