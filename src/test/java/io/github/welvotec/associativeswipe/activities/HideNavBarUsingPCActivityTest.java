/*
 * Checks that the guide screen shows the adb overscan command and that tapping the run-command row
 * puts that same text on the clipboard.
 */
package io.github.welvotec.associativeswipe.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HideNavBarUsingPCActivityTest {

    @Test
    public void guideShowsTheCommandWithTheNavBarHeightAndCopiesIt() {
        HideNavBarUsingPCActivity activity = Robolectric.buildActivity(HideNavBarUsingPCActivity.class).setup().get();
        TextView command = activity.findViewById(R.id.wss_item_pc_command);
        assertEquals("adb shell wm overscan 0,0,0,-48", command.getText().toString());

        activity.findViewById(R.id.item_wss_enable_run_command).performClick();
        // The clipboard is read only after main-looper work has run, so a copy that is posted
        // rather than done inline is also seen.
        shadowOf(Looper.getMainLooper()).idle();
        // The first item of the primary clip must match the shown command character for character.
        assertEquals("adb shell wm overscan 0,0,0,-48", ClipboardHelper.getClipboardManager(activity)
                .getPrimaryClip().getItemAt(0).getText().toString());
    }
}
