/*
 * Drives the search screen and the smart-search settings screen under Robolectric and checks what
 * they start, show and store. setUp makes RxJava's io and single work run on the calling thread,
 * starts an HTTP server on a free loopback port, and rewrites each system's suggestion URL through
 * reflection so that suggestion requests reach that server; tearDown restores the saved URLs.
 * Every request is logged in requests as "path query", so a test can see which system was asked
 * and for what text. Tests open SearchActivity with openSearch and type into the box. They drive
 * the main looper with idle, or poll with waitFor when the answer comes back on a server thread.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.SearchActivity;
import io.github.welvotec.associativeswipe.activities.SmartSearchSettingsActivity;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen and the smart search settings, driven through their activities. Web
 * suggestions come from a loopback server that every system's suggestion URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The server's handler thread adds entries while the test thread reads them, so the list must
     * tolerate concurrent access.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Only systems that had a suggestion URL are recorded here, and tearDown writes back exactly
     * these, so no enum constant keeps the address of the stopped server.
     */
    private final Map<SearchSystem, String> originalUrls = new EnumMap<>(SearchSystem.class);
    private HttpServer server;
    /**
     * The shared settings object; tests set the search system and keys on it before opening a
     * screen, and the screens' choices are read back from it.
     */
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work at once on the subscribing thread, so database work the
        // app puts on io or single finishes before the call that started it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Port 0 lets the system pick a free port, which is read back when the URLs are built. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers "/SYSTEM?q=text" with ["text", ["text 1", "text 2"]]; "broken" gets no JSON.
        server.createContext("/", exchange -> {
            // The raw query is "q=..." because every URL ends in "?q=", so substring(2) strips
            // that prefix before decoding; for example "q=cats" becomes "cats" and is logged as
            // "/SEARCH_SYSTEM_GOOGLE cats".
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring(2), "UTF-8");
            requests.add(exchange.getRequestURI().getPath() + " " + query);
            // Always two suggestions for a normal query, which is the count
            // typeAndAwaitSuggestions waits for. For "broken" the body cannot be parsed as the
            // expected JSON array.
            byte[] body = (query.equals("broken") ? "<html>" : "[\"" + query + "\", [\"" + query + " 1\", \"" + query + " 2\"]]")
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front, so the response is not chunked, and close ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        for (SearchSystem system : SearchSystem.values()) {
            if (SearchSystem.getSuggestionUrl(system) != null) {
                originalUrls.put(system, SearchSystem.getSuggestionUrl(system));
                // The system's name in the path tells the tests which system asked, and the app
                // appends the query after "q=".
                setSuggestionUrl(system, "http://127.0.0.1:" + server.getAddress().getPort() + "/" + system.name() + "?q=");
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        // Runs whatever is still queued on the main looper while the server and the scheduler
        // handlers are still in place.
        idle();
        server.stop(0);
        for (Map.Entry<SearchSystem, String> original : originalUrls.entrySet()) {
            setSuggestionUrl(original.getKey(), original.getValue());
        }
        // Puts back the default scheduler handlers, so the trampoline setting does not carry over
        // into other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void searchActionOpensSearchWhoseStartAndStopFireTheirEvents() {
        // The action is built and run directly, without any screen, so the first recorded start
        // must come from the action itself.
        App.getComponent().getActionEvaluator().evaluate(new ActionItem(ActionType.ACTION_SEARCH, null, null, null)).execute();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Each event runs the search action stored for it; one event at a time has one.
        EventEntity started = insertEvent(EventType.EVENT_SEARCH_STARTED);
        // openSearch builds the activity directly and records no start, so any start seen next
        // comes from the action stored for the started event.
        ActivityController<SearchActivity> search = openSearch(SearchSystem.SEARCH_SYSTEM_GOOGLE);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one start: opening the screen runs the started event's action only once.
        assertNull(nextStarted());
        App.getComponent().getEventActionRepository().delete(started);
        insertEvent(EventType.EVENT_SEARCH_STOPPED);
        // Pausing, stopping and destroying the screen reaches the stopped event, and idle delivers
        // the work it posts before the start is read.
        search.pause().stop().destroy();
        idle();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recreatedSearchKeepsOneSearchScreen() {
        ActivityController<SearchActivity> search = openSearch(SearchSystem.SEARCH_SYSTEM_GOOGLE);
        // recreate destroys the activity and builds it again from saved state. The count of one
        // shows that the restored fragment is not joined by a freshly added one.
        search.recreate();
        idle();
        assertEquals(1, search.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void typingShowsTheSystemsWebSuggestionsAndAFailedAnswerClearsThem() {
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_GOOGLE).get();
        // Typing alone triggers the request; nothing is pressed.
        ListView list = typeAndAwaitSuggestions(activity, "cats");
        assertEquals("/SEARCH_SYSTEM_GOOGLE cats", requests.get(0));
        // Row 1 is the second suggestion the server sent, "cats 2".
        assertEquals("cats 2", rowText(list, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_button).getVisibility());

        type(activity, "broken");
        // An answer that fails to parse leaves the list without an adapter. The wait polls because
        // the failure arrives from the network thread.
        waitFor(() -> list.getAdapter() == null);
    }

    @Test
    public void appSearchSuggestsInstalledAppsByName() {
        // Both apps answer a MAIN/LAUNCHER query, so the app search has two candidates to filter.
        addLauncherApp("com.example.maps", "Maps");
        addLauncherApp("com.example.mail", "Mail");
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_APP).get();
        ListView list = activity.findViewById(R.id.list_view_suggestions);
        // "MAP" matches only "Maps", although it is in capitals, and never "Mail".
        type(activity, "MAP");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Maps", rowText(list, 0));
        // App search answers from the package manager and sends nothing to the server.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void enterSearchesTheSystemWhoseStoredKeyPrecedesTheQueryWithoutTheKey() {
        // Replacing Wikipedia's key with "wp" also takes away its default key, which the second
        // half of this test relies on.
        settings.setSearchKey(SearchSystem.SEARCH_SYSTEM_WIKIPEDIA, "wp");
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_SMART).get();
        type(activity, "wp cats");
        pressSearch(activity);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The key and the following space are stripped, so only "cats" reaches Wikipedia.
        assertEquals("https://en.wikipedia.org/wiki/Special:Search?search=cats", intent.getDataString());

        // The default key no longer counts, and without a key the default system gets all the text.
        type(activity, "w cats");
        pressSearch(activity);
        // With no matching key, the whole text "w cats" goes to the default system, with its space
        // encoded as %20.
        assertEquals("https://www.google.com/search?q=w%20cats", nextStarted().getDataString());
    }

    @Test
    public void enterSendsTheWholeQueryEncoded() {
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_GOOGLE).get();
        // '#' and '&' would cut the query short in a URL if they were left raw; reading the q
        // parameter back decoded must give the whole string.
        type(activity, "c# & java");
        pressSearch(activity);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("c# & java", intent.getData().getQueryParameter("q"));
    }

    @Test
    public void suggestionTapRunsItAndLongTapPutsItInTheBoxWithTheKey() {
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_SMART).get();
        // In smart search the default key "w" sends the suggestion request to Wikipedia with
        // "cats" alone.
        ListView list = typeAndAwaitSuggestions(activity, "w cats");
        assertEquals("/SEARCH_SYSTEM_WIKIPEDIA cats", requests.get(0));

        // Tapping row 0 searches "cats 1" on the system the key chose, not on the default system.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://en.wikipedia.org/wiki/Special:Search?search=cats%201", nextStarted().getDataString());
        // A long tap on row 1 fills the box with the key put back in front of the suggestion: "w "
        // + "cats 2".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals("w cats 2", ((EditText) activity.findViewById(R.id.search_edit_text)).getText().toString());
    }

    @Test
    public void systemsBarOpensClosesAndPicksTheSystem() {
        Activity activity = openSearch(SearchSystem.SEARCH_SYSTEM_GOOGLE).get();
        View container = activity.findViewById(R.id.search_systems_container);
        View arrow = activity.findViewById(R.id.btn_show_search_systems);
        // The bar starts hidden.
        assertEquals(View.GONE, container.getVisibility());
        arrow.performClick();
        // Opening takes effect at once.
        assertEquals(View.VISIBLE, container.getVisibility());
        idle();
        arrow.performClick();
        // Hiding finishes only after the looper clock moves on, so the clock is moved two seconds
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, container.getVisibility());

        container.findViewById(R.id.search_system_youtube).performClick();
        // Picking a system in the bar stores it as the current search system.
        assertEquals(SearchSystem.SEARCH_SYSTEM_YOUTUBE, settings.getSearchSystem());
    }

    @Test
    public void smartSearchSettingsSetTheDefaultSystemAndKeysButIgnoreAnEmptyKey() {
        Activity activity = Robolectric.buildActivity(SmartSearchSettingsActivity.class).setup().get();
        activity.findViewById(R.id.item_default_search_system).performClick();
        // idle lets the dialog appear before ShadowDialog reads it.
        idle();
        // The dialog lists every system but smart search: Google, DuckDuckGo, Wikipedia, ...
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.search_system_list)).getChildAt(2).performClick();
        idle();
        assertEquals(SearchSystem.SEARCH_SYSTEM_WIKIPEDIA, settings.getDefaultSearchSystem());
        // The screen's label follows the stored default.
        assertEquals("Wikipedia", ((TextView) activity.findViewById(R.id.item_default_search_system_text)).getText().toString());

        TextView youtubeKey = activity.findViewById(R.id.search_system_youtube).findViewById(R.id.text);
        // YouTube's default key as shown on its row.
        assertEquals("y", youtubeKey.getText().toString());
        // The entered key is trimmed, so " yt " is stored as "yt".
        confirmKey(activity, " yt ");
        assertEquals("yt", settings.getSearchKey(SearchSystem.SEARCH_SYSTEM_YOUTUBE));
        // An empty key leaves both the stored key and the row's label as they were.
        confirmKey(activity, "");
        assertEquals("yt", settings.getSearchKey(SearchSystem.SEARCH_SYSTEM_YOUTUBE));
        assertEquals("yt", youtubeKey.getText().toString());
    }

    /**
     * Opens YouTube's key dialog, enters the text and confirms. The first idle lets the dialog
     * show; the second applies the result.
     */
    private void confirmKey(Activity activity, String key) {
        activity.findViewById(R.id.search_system_youtube).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText(key);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private ActivityController<SearchActivity> openSearch(SearchSystem system) {
        // The system is stored before the activity is built, because the screen reads it when it
        // starts.
        settings.setSearchSystem(system);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // setup runs the lifecycle to resumed. The 300 ms on the looper clock let work the screen
        // posts with a delay at start run before the test types.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(text);
    }

    /** Types the text and waits for the server's two suggestions to show. */
    private static ListView typeAndAwaitSuggestions(Activity activity, String text) {
        ListView list = activity.findViewById(R.id.list_view_suggestions);
        type(activity, text);
        // Polls until both server suggestions are shown. Any other count means the answer has not
        // been applied yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    private static void pressSearch(Activity activity) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String rowText(ListView list, int position) {
        // Builds a fresh row view from the adapter, so it does not depend on what the list has
        // laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_suggestion)).getText().toString();
    }

    private static Intent nextStarted() {
        // Pops the oldest start that has not yet been read; it gives null when none is left, which
        // is what assertNull checks.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static EventEntity insertEvent(EventType type) {
        // A search-started or search-stopped event that carries the search action.
        EventEntity event = new EventEntity(type.id, "event", ActionType.ACTION_SEARCH.id);
        // The id the insert emits is stored on the entity, so the later delete of this same object
        // can match the row.
        App.getComponent().getEventActionRepository().insert(event).subscribe(event::setId);
        idle();
        return event;
    }

    private static void addLauncherApp(String packageName, String label) {
        // nonLocalizedLabel is the name the package manager gives back for this entry, so it is
        // the text the search matches.
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Volley answers on worker threads and delivers on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 s. Each round delivers main-looper work, then sleeps 10 ms so worker
        // threads can progress; at the deadline the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The enum holds each system's fixed address; the tests point them at the loopback server. */
    private static void setSuggestionUrl(SearchSystem system, String url) throws Exception {
        // The field is looked up by name, so renaming it makes setUp throw NoSuchFieldException.
        Field field = SearchSystem.class.getDeclaredField("suggestionUrl");
        field.setAccessible(true);
        field.set(system, url);
    }
}
