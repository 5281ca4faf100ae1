/*
 * Static helpers over the application's AudioManager for the ring, media and alarm streams and the
 * ringer mode. The icons show the current state: for the ring, vibrate and silent modes win over
 * the volume, and any stream at volume 0 shows the muted icon. Every write goes through
 * setRingerMode or setStreamVolume, which absorb the SecurityException the system throws without
 * do-not-disturb access.
 */
package io.github.welvotec.associativeswipe.controllers;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.utils.Permissions;

/**
 * The ring, media and alarm volumes and the ringer mode. Without do-not-disturb access the
 * system refuses some changes; those calls then leave things as they are.
 */
public class VolumeController {

    private static AudioManager audio() {
        // Looked up on each call through ClipboardHelper, so App.onCreate must have run first.
        return ClipboardHelper.getAudioManager(App.getInstance());
    }

    /** Silent or vibrate. */
    public static boolean isRingerMuted() {
        // Both vibrate and silent count as muted, since anything but normal returns true.
        return audio().getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean hasPolicyAccess() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reports whether the app may change do-not-disturb state, which silencing the ringer can
        // need.
        return manager.isNotificationPolicyAccessGranted();
    }

    public static void requestPolicyAccess() {
        // Opens the grant request; the result is only seen by calling hasPolicyAccess again later.
        Permissions.requestSilentMode(App.getInstance());
    }

    public static void setRingerSilent() {
        setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    public static void setRingerNormal() {
        setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    public static void setRingerVibrate() {
        setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    public static int getRingStreamVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_RING);
    }

    public static void setRingStreamVolume(int volume) {
        setStreamVolume(AudioManager.STREAM_RING, volume);
    }

    public static int getMediaStreamVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setMediaStreamVolume(int volume) {
        setStreamVolume(AudioManager.STREAM_MUSIC, volume);
    }

    public static int getAlarmStreamVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_ALARM);
    }

    public static void setAlarmStreamVolume(int volume) {
        setStreamVolume(AudioManager.STREAM_ALARM, volume);
    }

    public static Drawable getRingIcon() {
        // Ringer mode is checked before the volume, so vibrate shows the vibrate icon even with a
        // nonzero ring volume.
        switch (audio().getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                return DrawableTint.get(R.drawable.ic_volume_vibrate);
            case AudioManager.RINGER_MODE_SILENT:
                return DrawableTint.get(R.drawable.ic_volume_off);
            default:
                // In normal mode the icon follows the ring volume: at 0 it is the muted icon,
                // otherwise the ring icon.
                return streamIcon(AudioManager.STREAM_RING, R.drawable.ic_volume_ring);
        }
    }

    public static Drawable getMediaIcon() {
        return streamIcon(AudioManager.STREAM_MUSIC, R.drawable.ic_volume_media);
    }

    public static Drawable getAlarmIcon() {
        return streamIcon(AudioManager.STREAM_ALARM, R.drawable.ic_volume_alarm);
    }

    private static Drawable streamIcon(int stream, int onIcon) {
        // For example, a media volume of 0 gives ic_volume_off, and a volume of 4 gives
        // ic_volume_media.
        return DrawableTint.get(audio().getStreamVolume(stream) == 0 ? R.drawable.ic_volume_off : onIcon);
    }

    private static void setRingerMode(int mode) {
        try {
            // Without do-not-disturb access the system may refuse a switch to or from silent,
            // which the catch absorbs.
            audio().setRingerMode(mode);
        } catch (SecurityException noPolicyAccess) {
            // Left as it is.
        }
    }

    private static void setStreamVolume(int stream, int volume) {
        try {
            // Flags 0 apply the volume without showing the system volume UI or playing a sound.
            audio().setStreamVolume(stream, volume, 0);
        } catch (SecurityException noPolicyAccess) {
            // A muted ringer may not be changed without do-not-disturb access.
        }
    }
}
