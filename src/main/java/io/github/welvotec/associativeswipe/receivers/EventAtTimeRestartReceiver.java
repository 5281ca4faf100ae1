/*
 * On any broadcast it receives, takes the first list of stored events from the repository. It
 * keeps only event-at-time entries and reschedules an alarm for each through RescheduleConsumer.
 * Because of take(1), later lists from the repository are ignored.
 */
package io.github.welvotec.associativeswipe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

public final class EventAtTimeRestartReceiver extends BroadcastReceiver {
    /**
     * A repository error becomes an empty list, so the stream completes without scheduling
     * anything instead of failing.
     */
    public static final List<EventEntity> emptyListOnError(Throwable error) {
        return new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reschedule every stored event-at-time alarm
        App.getComponent().getEventActionRepository()
                .getAll()
                .onErrorReturn(EventAtTimeRestartReceiver::emptyListOnError)
                .take(1)
                .flatMap(ListToObservableMapper.INSTANCE)
                .filter(EventAtTimePredicate.INSTANCE)
                .doOnNext(new RescheduleConsumer(context))
                .subscribe();
    }
}
