/*
 * Exposes event bindings as live lists that re-query after every change. One subject carries a
 * change token. Each list subscription starts with a token, runs its query on a single background
 * thread, and delivers on the main thread. insert and delete push a token once their write is
 * done, so every open list reloads.
 */
package io.github.welvotec.associativeswipe.data.repository;

import io.github.welvotec.associativeswipe.data.db.AppDatabase;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The actions bound to events. The lists are live: they are queried off the main thread, on one
 * thread so that they arrive on it in the order asked, and come again after every change.
 */
@Singleton
public class EventActionRepository {

    /**
     * A shared token whose value is never read: each emission only means "query again".
     */
    private static final Object CHANGED = new Object();

    private final AppDatabase database;
    /**
     * A PublishSubject replays nothing, so a list only sees changes made after it subscribed. The
     * startWith in query supplies the first load.
     */
    private final PublishSubject<Object> changes = PublishSubject.create();

    @Inject
    public EventActionRepository(AppDatabase database) {
        this.database = database;
    }

    public Observable<List<EventEntity>> getAll() {
        return query(database::loadEvents);
    }

    /** The actions of one event: the same event id and the same info. */
    public Observable<List<EventEntity>> getByEvent(int eventId, String eventInfo) {
        return query(() -> database.loadEvents(eventId, eventInfo));
    }

    /**
     * Stores the row, replacing one with the same id, and emits its id. The live lists are
     * queried again once the id has been handed on.
     */
    public Single<Long> insert(EventEntity event) {
        // The write runs on the io scheduler, and the id arrives on the main thread.
        return Single.fromCallable(() -> database.insertEvent(event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterSuccess(id -> changes.onNext(CHANGED));
    }

    /** Deletes the row at once. */
    public void delete(EventEntity event) {
        // Runs on the caller's thread and blocks it. Listeners are told only after the row is
        // gone.
        database.deleteEvent(event);
        changes.onNext(CHANGED);
    }

    private Observable<List<EventEntity>> query(Callable<List<EventEntity>> query) {
        // startWith gives a new subscriber one load at once. observeOn(single) runs every query on
        // one shared thread, so results arrive in the order the tokens came. A throwing query ends
        // that list with an error.
        return changes.startWith(CHANGED)
                .observeOn(Schedulers.single())
                .map(change -> query.call())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
