/*
 * Opens each panel type through the open-panel action and checks the overlay window it adds. io
 * work runs synchronously, while computation work goes to a TestScheduler, so a panel's timed work
 * runs only when a test advances clock. open saves the panel, runs ACTION_OPEN_PANEL with the
 * panel's id as text, idles, and returns the newest window. windows lists the views still
 * attached, so an empty list means the panel has hidden.
 */
package io.github.welvotec.associativeswipe.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Each panel kind opened through the open-panel action, in its overlay window. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Time on this scheduler moves only through advanceTimeBy, which keeps timed panel updates
     * deterministic.
     */
    private final TestScheduler clock = new TestScheduler();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void controlSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void reset() {
        idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void appsPanelRunsTheTappedSlotAndHides() {
        Panel panel = Panel.create(context, PanelStyle.TYPE_APPS_PANEL);
        // Slot 1 launches an intent with its own action, so the started intent shows which slot
        // ran.
        panel.getActions().set(1, new ActionEntity(ActionType.ACTION_LAUNCH_SHORTCUT, "Notes", new Intent("com.example.NOTE").toUri(0)));
        View window = open(panel);

        // getChildAt counts the children that are laid out, so it matches the adapter position
        // only while the grid sits at its top.
        cell(window, R.id.container_items, 1).performClick();

        assertEquals("com.example.NOTE", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void mediaPanelShowsThePlayStateInTheButtonColorAndHidesAfterAKey() {
        // Music is reported as playing, so the play/pause button should show the playing state.
        shadowOf(audio).setIsMusicActive(true);
        Panel panel = Panel.create(context, PanelStyle.TYPE_MEDIA_PANEL);
        panel.setUseButtonColor(true);
        View window = open(panel);
        // Moving the test clock 200 ms runs the computation work the panel scheduled within that
        // time; idle then delivers its results on the main looper.
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();

        ImageView playPause = cell(window, R.id.settings_container, 1).findViewById(R.id.button);
        assertEquals(R.drawable.ic_state_playing, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // With button color on, the icon is tinted with the color from the settings.
        assertEquals(AppSettings.getInstance().getColor(), playPause.getImageTintList().getDefaultColor());
        // Pressing the key in cell 2 hides the panel.
        cell(window, R.id.settings_container, 2).performClick();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void volumeButtonsMuteAndRestoreTheirStream() {
        // Music volume 5 with the ringer in vibrate mode, to check both the music round trip and
        // the ringer rule below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        View window = open(Panel.create(context, PanelStyle.TYPE_VOLUME_PANEL));
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(5, ((SeekBar) window.findViewById(R.id.media_seek_bar)).getProgress());

        // The first tap mutes music and saves the old level, 5, in the settings; the second tap
        // restores that saved level.
        window.findViewById(R.id.media_image).performClick();
        idle();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, AppSettings.getInstance().getSavedMediaVolume());
        window.findViewById(R.id.media_image).performClick();
        idle();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A muted ringer without do-not-disturb access keeps its mode.
        window.findViewById(R.id.ring_image).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The ring stream still goes to 0 even though the ringer mode stays the same.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void brightnessSliderSetsTheScreenBrightness() {
        View window = open(Panel.create(context, PanelStyle.TYPE_BRIGHTNESS_PANEL));

        ((SeekBar) window.findViewById(R.id.brightness_seek_bar)).setProgress(100);

        // The default of -1 makes the check fail if the slider never wrote the setting.
        assertEquals(100, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void sidePanelsAreAsWideAsTheirColumnsAndHideButton() {
        Panel apps = Panel.create(context, PanelStyle.TYPE_APPS_PANEL);
        apps.setPosition(Gravity.START);
        // 4 columns of 48 dp, 2 margins of 8 dp, 4 spacings of 4 dp, the hide button 32 + 4 dp (mdpi: dp = px).
        assertEquals(260, params(open(apps)).width);
        // A side panel is centred vertically on the side it is set to.
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, params(windows().get(0)).gravity);

        apps.setShowHideButton(false);
        apps.setColumnCount(3);
        // 3 columns of 48 = 144, plus 2 margins of 8 = 16, plus 3 spacings of 4 = 12, gives 172;
        // dropping the hide button takes away its 36.
        assertEquals(172, params(open(apps)).width);

        Panel volume = Panel.create(context, PanelStyle.TYPE_VOLUME_PANEL);
        volume.setPosition(Gravity.END);
        // The volume panel is expected at 240 px on the end side.
        assertEquals(240, params(open(volume)).width);

        apps.setPosition(Gravity.BOTTOM);
        // At the bottom the width no longer follows the columns; 360 px is expected.
        assertEquals(360, params(open(apps)).width);
    }

    private View open(Panel panel) {
        // Saved first so the action, which carries only the panel's id as text, can find the
        // panel.
        App.getInstance().getDatabase().savePanel(panel);
        App.getComponent().getActionEvaluator().evaluate(
                new ActionItem(ActionType.ACTION_OPEN_PANEL, panel.getTitle(), String.valueOf(panel.getId()), null)).execute();
        idle();
        List<View> windows = windows();
        // The newest window is the one just opened; earlier panels in the same test may still be
        // listed.
        return windows.get(windows.size() - 1);
    }

    private List<View> windows() {
        // The shadow window manager lists the views added and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static View cell(View window, int gridId, int position) {
        return ((GridView) window.findViewById(gridId)).getChildAt(position);
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
