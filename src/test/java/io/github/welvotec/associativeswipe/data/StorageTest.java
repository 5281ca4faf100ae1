/*
 * Saves and reloads panels and event rows through the repositories that App's component provides.
 * RxJava's io and single schedulers are made inline, so database work finishes on the calling
 * thread. Results that come back through callbacks or streams are collected into lists and read
 * after the main looper idles, so each check sees every emission so far.
 */
package io.github.welvotec.associativeswipe.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import org.robolectric.RuntimeEnvironment;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.data.repository.EventActionRepository;
import io.github.welvotec.associativeswipe.data.repository.PanelRepository;
import io.github.welvotec.associativeswipe.events.EventType;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage rules the screens rely on, through the app's own repositories and database. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Callback results in arrival order: the saved panel, the loaded panel, then the result for a
     * missing id.
     */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void runIoWorkInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void savedPanelLoadsBackWithItsFieldsAndSlotOrder() {
        PanelRepository repository = App.getComponent().getRepository();
        Panel panel = Panel.create(RuntimeEnvironment.getApplication(), PanelStyle.TYPE_MEDIA_PANEL);
        panel.setTitle("Music");
        panel.setPosition(Gravity.END);
        panel.setRowCount(2);
        panel.setHideOnAction(false);
        // Puts a launch-app action in front of the slots that the media panel style starts with.
        panel.getActions().add(0, new ActionEntity(ActionType.ACTION_LAUNCH_APP, "Clock", "com.example.clock"));
        repository.addPanel(panel, received::add);
        idle();
        // The saved panel comes back with its database id set, and the id is above zero.
        long id = ((Panel) received.get(0)).getId();
        assertTrue(id > 0);

        repository.loadPanel(id, received::add);
        idle();
        Panel loaded = (Panel) received.get(1);
        assertEquals("Music", loaded.getTitle());
        assertEquals(PanelStyle.TYPE_MEDIA_PANEL, loaded.getType());
        assertEquals(Gravity.END, loaded.getPosition());
        assertEquals(2, loaded.getRowCount());
        assertEquals(false, loaded.isHideOnAction());
        List<ActionType> slots = new ArrayList<>();
        for (ActionEntity action : loaded.getActions()) {
            slots.add(action.getType());
        }
        // After the round trip the inserted action stays first and the media slots keep their
        // order.
        assertEquals(List.of(ActionType.ACTION_LAUNCH_APP, ActionType.ACTION_MEDIA_PREVIOUS,
                ActionType.ACTION_MEDIA_PLAY_PAUSE, ActionType.ACTION_MEDIA_NEXT), slots);
        assertEquals("com.example.clock", loaded.getActions().get(0).getData());

        // No panel has id + 1 in this fresh database, so the callback is still called, but with
        // null.
        repository.loadPanel(id + 1, received::add);
        idle();
        assertEquals(3, received.size());
        assertNull(received.get(2));
    }

    @Test
    public void eventRowsAreReplacedByIdDeletedAndListedLive() {
        EventActionRepository repository = App.getComponent().getEventActionRepository();
        List<List<EventEntity>> all = new ArrayList<>();
        List<List<EventEntity>> opened = new ArrayList<>();
        // Both queries are live: every write emits a new full list, and last picks the newest one.
        repository.getAll().subscribe(all::add);
        // Matches on both event id and info, so only the mail-open row counts, not chat-open or
        // mail-close.
        repository.getByEvent(EventType.EVENT_APP_OPEN.id, "com.example.mail").subscribe(opened::add);
        idle();
        assertEquals(0, all.get(0).size());

        EventEntity event = new EventEntity(EventType.EVENT_APP_OPEN.id, "com.example.mail", ActionType.ACTION_HOME.id);
        // The generated id is written back into event, so inserting it again replaces its row
        // instead of adding one.
        repository.insert(event).subscribe(event::setId);
        repository.insert(new EventEntity(EventType.EVENT_APP_OPEN.id, "com.example.chat", ActionType.ACTION_BACK.id)).subscribe();
        repository.insert(new EventEntity(EventType.EVENT_APP_CLOSE.id, "com.example.mail", ActionType.ACTION_BACK.id)).subscribe();
        idle();
        assertEquals(3, last(all).size());
        assertEquals(1, last(opened).size());
        assertEquals(ActionType.ACTION_HOME.id, last(opened).get(0).getActionId());

        // Changing the days and inserting with the same id updates the row in place, so both
        // counts stay the same.
        event.setDays(0x11);
        repository.insert(event).subscribe();
        idle();
        assertEquals(3, last(all).size());
        assertEquals(1, last(opened).size());
        assertEquals(0x11, last(opened).get(0).getDays());

        // Delete removes only that row: two remain in the full list, and the filtered one is
        // empty.
        repository.delete(event);
        idle();
        assertEquals(2, last(all).size());
        assertEquals(0, last(opened).size());
    }

    private static <T> T last(List<T> emissions) {
        // Expects at least one emission; an empty list throws IndexOutOfBoundsException.
        return emissions.get(emissions.size() - 1);
    }

    private static void idle() {
        // Delivers the results posted to the main looper before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
