package io.github.welvotec.associativeswipe.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service: it performs the back, home and recents actions. While it is
 * enabled, getInstance() returns it.
 */
public class SwipeAccessibilityService extends AccessibilityService {

    private static SwipeAccessibilityService instance;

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
