/*
 * Turns one list of stored events into an observable that emits each event in list order and then
 * completes. This lets the restart stream filter and reschedule events one at a time; an empty
 * list completes at once without emitting.
 */
package io.github.welvotec.associativeswipe.receivers;

import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class ListToObservableMapper implements Function<List<EventEntity>, ObservableSource<EventEntity>> {
    public static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

    private ListToObservableMapper() {
    }

    public final ObservableSource<EventEntity> toObservable(List<EventEntity> events) {
        return Observable.fromIterable(events);
    }

    @Override
    public ObservableSource<EventEntity> apply(List<EventEntity> events) {
        return this.toObservable(events);
    }
}
