package io.github.welvotec.associativeswipe.services;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. It reads no notifications: granting it notification access is
 * what lets SwipeService run without a notification of its own.
 */
public class NotificationListener extends NotificationListenerService {
}
