/*
 * Runs panel reads and writes through one helper. The helper calls the database on the io
 * scheduler and hands the result, or null for none, to a callback on the main thread. Errors are
 * only printed, and the callback is not called. loadActions turns the stored panels into
 * open-panel actions.
 */
package io.github.welvotec.associativeswipe.data.repository;

import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.db.AppDatabase;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads and stores panels off the main thread and hands results back on the main thread.
 */
@Singleton
public class PanelRepository {

    private final AppDatabase database;

    @Inject
    public PanelRepository(AppDatabase database) {
        this.database = database;
    }

    /** Gives the panel with this id, or null when there is none. */
    public void loadPanel(long id, Consumer<Panel> callback) {
        load(() -> database.loadPanel(id), callback);
    }

    /** Gives every stored panel in a list the callback may change. */
    public void loadPanels(Consumer<List<Panel>> callback) {
        load(database::loadPanels, callback);
    }

    /** Stores a new panel and gives it back with its id. */
    public void addPanel(Panel panel, Consumer<Panel> callback) {
        load(() -> {
            // savePanel writes the new id into the panel itself, so the callback receives the same
            // object, now with its id.
            database.savePanel(panel);
            return panel;
        }, callback);
    }

    /** Gives the stored panels as actions that open them. */
    public void loadActions(Consumer<List<ActionEntity>> callback) {
        load(() -> {
            List<ActionEntity> actions = new ArrayList<>();
            for (Panel panel : database.loadPanels()) {
                // The label is the panel title, and the data is the panel id as decimal text, for
                // example "3".
                actions.add(new ActionEntity(ActionType.ACTION_OPEN_PANEL, panel.getTitle(), String.valueOf(panel.getId())));
            }
            return actions;
        }, callback);
    }

    private <T> void load(Callable<T> query, Consumer<T> callback) {
        // A null from the query makes the Maybe complete empty, and the completion handler then
        // passes null to the callback. A thrown error is only printed.
        Maybe.fromCallable(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, Throwable::printStackTrace, () -> callback.accept(null));
    }
}
