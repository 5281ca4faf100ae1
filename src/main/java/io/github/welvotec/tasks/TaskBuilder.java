/*
 * Posts a Runnable to a Handler on the main looper after a fixed delay and keeps it so cancel can
 * remove it again. delay makes the builder, and run posts at once.
 */
package io.github.welvotec.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay: {@code TaskBuilder.delay(ms).run(task)}.
 * A pending run can be cancelled; cancelling after it ran does nothing.
 */
public class TaskBuilder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final long delayMillis;
    private Runnable task;

    private TaskBuilder(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static TaskBuilder delay(long delayMillis) {
        return new TaskBuilder(delayMillis);
    }

    public TaskBuilder run(Runnable task) {
        this.task = task;
        MAIN.postDelayed(task, delayMillis);
        return this;
    }

    public void cancel() {
        // Before run is called, task is null and cancel does nothing.
        if (task != null) {
            MAIN.removeCallbacks(task);
        }
    }
}
