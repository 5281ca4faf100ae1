/*
 * Wraps a Runnable and runs it on a new thread named "BackgroundTask". Each start call makes
 * another thread, so starting twice runs the work twice.
 */
package io.github.welvotec.async;

/**
 * Runs a piece of work off the main thread: {@code BackgroundTask.of(work).start()}.
 */
public class BackgroundTask {

    private final Runnable work;

    private BackgroundTask(Runnable work) {
        this.work = work;
    }

    public static BackgroundTask of(Runnable work) {
        return new BackgroundTask(work);
    }

    public void start() {
        new Thread(work, "BackgroundTask").start();
    }
}
