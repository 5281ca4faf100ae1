/*
 * Turns window-state events from the accessibility service into app close and app open events for
 * EventTracker. onServiceConnected publishes the instance for getInstance(), and onDestroy clears
 * it. currentPackage carries the last foreground package from one event to the next, so each
 * change of package yields a close for the old one followed by an open for the new one.
 */
package io.github.welvotec.associativeswipe.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import io.github.welvotec.associativeswipe.events.EventTracker;
import io.github.welvotec.associativeswipe.events.EventType;

/**
 * The app's accessibility service: it performs the back, home and recents actions and fires the
 * app close and app open events when another app's window comes up. While it is enabled,
 * getInstance() returns it.
 */
public class SwipeAccessibilityService extends AccessibilityService {

    private static SwipeAccessibilityService instance;

    /** The package whose window came up last. */
    private String currentPackage;

    /** The connected service, or null while it is not enabled. */
    public static SwipeAccessibilityService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // Further window events from the package already in front change nothing, so an app is
        // reported open once per switch. For packages A, B, B, A the tracker gets open A; close A,
        // open B; nothing; close B, open A.
        if (packageName.equals(currentPackage)) {
            return;
        }
        // On the first event after the service starts there is no previous package, so only an
        // open is sent.
        if (currentPackage != null) {
            EventTracker.getInstance().track(EventType.EVENT_APP_CLOSE, currentPackage);
        }
        currentPackage = packageName;
        EventTracker.getInstance().track(EventType.EVENT_APP_OPEN, packageName);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
