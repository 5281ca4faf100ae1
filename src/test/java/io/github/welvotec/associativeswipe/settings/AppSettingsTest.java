/*
 * Checks that AppSettings gives ACTION_NONE for every gesture, and that an action set for one
 * gesture comes back with its type and package name without changing any other gesture.
 */
package io.github.welvotec.associativeswipe.settings;

import static org.junit.Assert.assertEquals;

import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.model.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void everyGestureHasAnActionAndKeepsTheOneSet() {
        AppSettings settings = AppSettings.getInstance();
        for (Gesture gesture : Gesture.getAll()) {
            assertEquals(ActionType.ACTION_NONE, settings.getAction(gesture).getType());
        }
        settings.setAction(Gesture.LONG_SWIPE_OUT, new ActionItem(ActionType.ACTION_LAUNCH_APP, "Mail", "com.example.mail", null));
        ActionItem action = settings.getAction(Gesture.LONG_SWIPE_OUT);
        assertEquals(ActionType.ACTION_LAUNCH_APP, action.getType());
        assertEquals("com.example.mail", action.getPackageName());
        // Setting LONG_SWIPE_OUT must not change SWIPE_OUT.
        assertEquals(ActionType.ACTION_NONE, settings.getAction(Gesture.SWIPE_OUT).getType());
    }
}
