package io.github.welvotec.associativeswipe.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin (policy force-lock, res/xml/device_admin.xml): while it is active, the
 * lock-screen action locks the device.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
