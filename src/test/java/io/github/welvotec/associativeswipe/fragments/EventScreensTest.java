/*
 * Drives the event screens through their real views on Robolectric, with Rx work forced onto the
 * calling thread so database writes and reads finish before each assertion. Each test builds a
 * host activity or EventActionsActivity, clicks views, lets the main looper run, and then checks
 * both the rows on screen and what stored() reads back from the app database. The chooser, pick
 * and row helpers rely on the action dialog being found by its "actions_dialog" tag and on rows
 * being attached children of the RecyclerView. Alarms are read from Robolectric's shadow of the
 * system AlarmManager.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.EventActionsActivity;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.model.ActionItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The events screens: pick an event, add, delete and edit its actions. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    @Before
    public void runBackgroundWorkInline() {
        // Trampoline runs each scheduled task on the thread that schedules it, so io, computation
        // and single work happen inside the click or subscribe call; without this, assertions
        // would run before the database work.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void drain() {
        // Pending main-looper tasks run while the trampoline handlers are still set, then reset
        // restores the default schedulers for the next test.
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void actionAddedToAnAppOpenEventIsStoredAndListed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventsFragment events = new EventsFragment();
        // commitNow attaches the fragment synchronously, so its view and the events container
        // inside it exist for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, events).commitNow();
        ((ViewGroup) events.getView().findViewById(R.id.events_container)).getChildAt(0).performClick();
        idle();
        // The chooser is called directly with a launch-app action; the fragment is then expected
        // to start EventActionsActivity for an app-open event keyed by the package name.
        chooser(host).onActionSelected(new ActionItem(ActionType.ACTION_LAUNCH_APP, "Mail", "com.example.mail", null));

        // getNextStartedActivity only returns the recorded intent, so open builds the activity
        // from it.
        EventActionsActivity screen = open(shadowOf(host).getNextStartedActivity());
        screen.findViewById(R.id.fab).performClick();
        idle();
        // The fab opens the same chooser inside the new screen; picking Home stores the action for
        // this event and adds its row.
        pick(chooser(screen), "Home");

        assertEquals(ActionType.ACTION_HOME.id, stored(EventType.EVENT_APP_OPEN.id, "com.example.mail").get(0).getActionId());
        assertEquals("Home", ((TextView) row(screen, 0).findViewById(R.id.text_action)).getText().toString());
    }

    @Test
    public void deletingTheLastAtTimeActionCancelsItsAlarm() {
        EventActionsActivity screen = open(EventType.EVENT_AT_TIME.id, "9:5");
        screen.findViewById(R.id.fab).performClick();
        idle();
        pick(chooser(screen), "Back");
        // Storing an at-time action is expected to schedule exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());

        row(screen, 0).findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals(0, stored(EventType.EVENT_AT_TIME.id, "9:5").size());
        // Deleting the only action removes it from the database and leaves no scheduled alarm.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void editedDaysAndWindowAreStored() {
        EventEntity saved = new EventEntity(EventType.EVENT_SEARCH_STARTED.id, "event", ActionType.ACTION_RECENTS.id);
        // Under the trampoline, insert completes inside subscribe, so saved has its id before the
        // screen loads.
        App.getComponent().getEventActionRepository().insert(saved).subscribe(saved::setId);
        // Another action already has the schedule the edit gives, which is no duplicate.
        storeWeekdays(EventType.EVENT_SEARCH_STARTED.id, "event", ActionType.ACTION_BACK);
        EventActionsActivity screen = open(EventType.EVENT_SEARCH_STARTED.id, "event");
        row(screen, 0).findViewById(R.id.item).performClick();
        idle();

        MaterialDayPicker days = screen.findViewById(R.id.day_picker);
        days.deselectDay(MaterialDayPicker.Weekday.SUNDAY);
        days.deselectDay(MaterialDayPicker.Weekday.SATURDAY);
        // Each setTime call goes through the time picker; the assertions below expect 8:30 to be
        // stored as 830 and 17:05 as 1705.
        setTime(screen, R.id.item_from_hours, 8, 30);
        setTime(screen, R.id.item_to_hours, 17, 5);
        screen.findViewById(R.id.background).performClick();
        // runToEndOfTasks also runs delayed tasks by advancing the clock, which idle alone leaves
        // queued.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        // The edit updates the existing row instead of adding one, so both actions remain.
        assertEquals(2, stored(EventType.EVENT_SEARCH_STARTED.id, "event").size());
        EventEntity edited = stored(EventType.EVENT_SEARCH_STARTED.id, "event").get(0);
        assertEquals(ActionType.ACTION_RECENTS.id, edited.getActionId());
        // After Saturday and Sunday are cleared, the stored days equal the value storeWeekdays
        // uses for Monday to Friday.
        assertEquals(0x0111110, edited.getDays());
        assertEquals(830, edited.getFromTime());
        assertEquals(1705, edited.getToTime());
        // Clicking the background closed the details, so nothing is left on the back stack.
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void closingDetailsOnTheAllEventsListKeepsAnotherEventsLikeRow() {
        storeWeekdays(EventType.EVENT_APP_OPEN.id, "com.example.mail", ActionType.ACTION_HOME);
        storeWeekdays(EventType.EVENT_AT_TIME.id, "7:0", ActionType.ACTION_HOME);
        // An intent without event extras opens the screen on every stored event, here two rows
        // that share the same action and schedule.
        EventActionsActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), EventActionsActivity.class));
        row(screen, 1).findViewById(R.id.item).performClick();
        idle();

        screen.findViewById(R.id.background).performClick();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        assertEquals(1, stored(EventType.EVENT_AT_TIME.id, "7:0").size());
        // Opening and closing details without an edit must neither delete the at-time event nor
        // drop a list row.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Stores the action for Monday to Friday, 8:30 to 17:05. */
    private static void storeWeekdays(int eventId, String info, ActionType action) {
        EventEntity event = new EventEntity(eventId, info, action.id);
        event.setDays(0x0111110);
        event.setFromTime(8, 30);
        event.setToTime(17, 5);
        // Runs inline under the trampoline, so the row exists when the method returns.
        App.getComponent().getEventActionRepository().insert(event).subscribe();
    }

    private static EventActionsActivity open(int eventId, String info) {
        // createIntent carries the event type id and its info string, which select the actions the
        // screen shows.
        return open(EventActionsActivity.createIntent(RuntimeEnvironment.getApplication(), eventId, info));
    }

    private static EventActionsActivity open(Intent intent) {
        return Robolectric.buildActivity(EventActionsActivity.class, intent).setup().get();
    }

    private static void setTime(EventActionsActivity screen, int row, int hour, int minute) {
        // The row click is expected to add a TimePickerDialog as the newest fragment.
        screen.findViewById(row).performClick();
        idle();
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        TimePickerDialog picker = (TimePickerDialog) shown.get(shown.size() - 1);
        // The listener is called directly with seconds set to zero, as a user setting the time
        // would trigger it, and dismiss closes the picker before the next row is clicked.
        picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
        picker.dismiss();
        idle();
    }

    private static ActionChoseDialog chooser(AppCompatActivity activity) {
        // Lookup by tag gives null when no chooser is showing.
        return (ActionChoseDialog) activity.getSupportFragmentManager().findFragmentByTag("actions_dialog");
    }

    private static void pick(ActionChoseDialog chooser, String title) {
        ViewGroup actions = chooser.getDialog().findViewById(R.id.actions_container);
        // Every child whose title matches is clicked, and the idle afterwards lets the choice be
        // handled.
        for (int i = 0; i < actions.getChildCount(); i++) {
            View item = actions.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                item.performClick();
            }
        }
        idle();
    }

    private static View row(EventActionsActivity screen, int position) {
        // getChildAt indexes attached child views, which match adapter positions only while every
        // row is on screen.
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private static List<EventEntity> stored(int eventId, String info) {
        // Reads the database directly, past the screens, so it shows what was actually stored.
        return App.getInstance().getDatabase().loadEvents(eventId, info);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static void idle() {
        // Runs every task already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
