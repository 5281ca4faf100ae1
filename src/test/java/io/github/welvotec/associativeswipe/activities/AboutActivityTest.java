/*
 * Checks that the about screen shows the creator and the contact address, and that each row starts
 * the expected intent. Each getNextStartedActivity call takes the oldest unread start, so every
 * click is checked right after it.
 */
package io.github.welvotec.associativeswipe.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import io.github.welvotec.associativeswipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void rowsShowTheRemoteConfigAndOpenTheirScreens() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("welvotec", ((TextView) activity.findViewById(R.id.item_creator_text)).getText().toString());
        assertEquals("associativeswipe@example.com", ((TextView) activity.findViewById(R.id.item_email_text)).getText().toString());

        activity.findViewById(R.id.item_email).performClick();
        // The email row starts a chooser, and the mail intent itself sits in EXTRA_INTENT. The
        // scheme-specific part of its mailto URI is the address.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("associativeswipe@example.com", email.getData().getSchemeSpecificPart());

        // Rating opens the store page for this package as the intent's data URL.
        activity.findViewById(R.id.item_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=io.github.welvotec.associativeswipe",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.item_share).performClick();
        // Share sends the same store link as extra text rather than as the intent's data.
        assertEquals("https://play.google.com/store/apps/details?id=io.github.welvotec.associativeswipe",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.item_privacy).performClick();
        assertEquals("https://example.com/associativeswipe/privacy-policy",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
