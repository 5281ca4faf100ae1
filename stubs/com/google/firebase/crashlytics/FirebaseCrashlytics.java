/*
 * Stand-in for Firebase Crashlytics (not served here): recorded exceptions are written to the
 * Android log instead of being sent to a crash-report service.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * getInstance here needs no initialized FirebaseApp, unlike the real class, which requires one.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("Crashlytics", "Recorded exception", throwable);
    }
}
