/*
 * Panel with ring, media and alarm volume rows, each made of an icon button and a seek bar. The
 * seek bars are sized to each stream's maximum from AudioManager and write changes through
 * VolumeController. Every 200 ms, startUpdates reads the three volumes and icons on an io thread
 * and sets them on the main thread. Tapping an icon mutes its stream or restores a volume saved in
 * settings, with extra ringer-mode handling for ring that depends on notification policy access. A
 * long tap on the ring icon switches to vibrate or requests that access.
 */
package io.github.welvotec.associativeswipe.panels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.controllers.VolumeController;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.panels.base.BasePanel;
import io.github.welvotec.listeners.OnSeekBarChangeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VolumePanel extends BasePanel {

    @BindView(R.id.ring_image)
    ImageView ringImageView;
    @BindView(R.id.ring_seek_bar)
    SeekBar ringSeekBar;
    @BindView(R.id.media_image)
    ImageView mediaImageView;
    @BindView(R.id.media_seek_bar)
    SeekBar mediaSeekBar;
    @BindView(R.id.alarm_image)
    ImageView alarmImageView;
    @BindView(R.id.alarm_seek_bar)
    SeekBar alarmSeekBar;
    @BindView(R.id.button_hide_panel)
    ImageView hidePanelButton;

    /**
     * Used for the maximum volumes in the constructor and for polling in volumeStates.
     */
    private AudioManager audioManager;

    public VolumePanel(Context context, Panel panelSettings) {
        super(context, panelSettings);
        setContentLayout(R.layout.panel_volume);
        ButterKnife.bind(this, rootView);
        audioManager = ClipboardHelper.getAudioManager(context);

        // Using each stream's maximum makes seek bar progress equal to the stream's volume index,
        // so values pass between them without scaling.
        ringSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        mediaSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        alarmSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));

        ringSeekBar.setOnSeekBarChangeListener((OnSeekBarChangeListener) this::onRingSeekBarChanged);
        mediaSeekBar.setOnSeekBarChangeListener((OnSeekBarChangeListener) this::onMediaSeekBarChanged);
        alarmSeekBar.setOnSeekBarChangeListener((OnSeekBarChangeListener) this::onAlarmSeekBarChanged);

        DrawableTint.tint(ringSeekBar.getThumb(), color);
        DrawableTint.tint(mediaSeekBar.getThumb(), color);
        DrawableTint.tint(alarmSeekBar.getThumb(), color);

        DrawableTint.tint(ringSeekBar.getProgressDrawable(), color);
        DrawableTint.tint(mediaSeekBar.getProgressDrawable(), color);
        DrawableTint.tint(alarmSeekBar.getProgressDrawable(), color);

        ((TextView) findView(R.id.ring_text)).setTextColor(color);
        ((TextView) findView(R.id.media_text)).setTextColor(color);
        ((TextView) findView(R.id.alarm_text)).setTextColor(color);
    }

    @Override
    protected int computeWidth() {
        // Side panels use width_all_panel, and bottom panels use width_panel.
        return getGravity() != Gravity.BOTTOM ?
                (int) context.getResources().getDimension(R.dimen.width_all_panel)
                : (int) context.getResources().getDimension(R.dimen.width_panel);
    }

    @Override
    protected Disposable startUpdates() {
        // Emits a six-entry list: the ring, media and alarm volumes at indexes 0 to 2, then their
        // icons at 3 to 5. updateVolumeUi reads it in that order.
        return Observable.interval(200, TimeUnit.MILLISECONDS)
                .map(this::volumeStates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateVolumeUi);
    }

    @OnClick(R.id.ring_image)
    void onRingButtonClick(View v) {
        // With a muted ringer and no policy access, the only step is setting the ring stream
        // volume to 0; the ringer mode is not touched.
        if (VolumeController.isRingerMuted() && !VolumeController.hasPolicyAccess()) {
            VolumeController.setRingStreamVolume(0);
            return;
        }

        if (VolumeController.isRingerMuted()) {
            // A saved ring volume of 0 keeps the ringer silent, and any other saved value switches
            // it back to normal.
            if (settings.getSavedRingVolume() == 0) {
                VolumeController.setRingerSilent();
            }
            else {
                VolumeController.setRingerNormal();
            }
            return;
        }

        // toggle between muted and the last saved volume
        if (VolumeController.getRingStreamVolume() == 0) {
            VolumeController.setRingStreamVolume(settings.getSavedRingVolume());
        }
        else {
            // The current seek bar level is saved before muting, so the next tap at volume 0
            // restores it. Example: at level 5, a tap saves 5 and sets 0, and the next tap sets 5
            // again.
            settings.saveRingVolume(ringSeekBar.getProgress());
            VolumeController.setRingStreamVolume(0);
        }
    }

    @OnLongClick(R.id.ring_image)
    boolean onRingButtonLongClick(View v) {
        // Vibrate is set only when the ringer is not muted and access is granted, and the current
        // level is saved first. Every other case, including a muted ringer with access, requests
        // access. Returning true marks the long click as consumed.
        if (!VolumeController.isRingerMuted() && VolumeController.hasPolicyAccess()) {
            settings.saveRingVolume(ringSeekBar.getProgress());
            VolumeController.setRingerVibrate();
        }
        else {
            VolumeController.requestPolicyAccess();
        }
        return true;
    }

    @OnClick(R.id.media_image)
    void onMediaButtonClick(View v) {
        // Same mute and restore toggle as the ring stream, with no ringer-mode handling.
        if (VolumeController.getMediaStreamVolume() == 0) {
            VolumeController.setMediaStreamVolume(settings.getSavedMediaVolume());
        }
        else {
            settings.saveMediaVolume(mediaSeekBar.getProgress());
            VolumeController.setMediaStreamVolume(0);
        }
    }

    @OnClick(R.id.alarm_image)
    void onAlarmButtonClick(View v) {
        // Same toggle for the alarm stream, using the saved alarm volume.
        if (VolumeController.getAlarmStreamVolume() == 0) {
            VolumeController.setAlarmStreamVolume(settings.getSavedAlarmVolume());
        }
        else {
            settings.saveAlarmVolume(alarmSeekBar.getProgress());
            VolumeController.setAlarmStreamVolume(0);
        }
    }

    private void onRingSeekBarChanged(SeekBar changedBar, int progress, boolean fromUser) {
        setRingVolume(progress);
    }

    private void onMediaSeekBarChanged(SeekBar changedBar, int progress, boolean fromUser) {
        setMediaVolume(progress);
    }

    private void onAlarmSeekBarChanged(SeekBar changedBar, int progress, boolean fromUser) {
        setAlarmVolume(progress);
    }

    private void setRingVolume(int newVolume) {
        // The check skips the call when the stream already has this level. That happens when
        // updateVolumeUi sets progress from the polled volume and the seek bar listener fires
        // again.
        if (VolumeController.getRingStreamVolume() != newVolume) {

            // With access and a muted ringer, the ringer mode is set before the volume: 0 leads to
            // silent, and anything above it leads to normal.
            if (VolumeController.hasPolicyAccess() && VolumeController.isRingerMuted()) {
                if (newVolume == 0) {
                    VolumeController.setRingerSilent();
                }
                else {
                    VolumeController.setRingerNormal();
                }
            }

            VolumeController.setRingStreamVolume(newVolume);
        }
    }

    private void setMediaVolume(int newVolume) {
        // The same guard keeps the polled value that is echoed back from being written again.
        if (VolumeController.getMediaStreamVolume() != newVolume) {
            VolumeController.setMediaStreamVolume(newVolume);
        }
    }

    private void setAlarmVolume(int newVolume) {
        // The same guard applies to the alarm stream.
        if (VolumeController.getAlarmStreamVolume() != newVolume) {
            VolumeController.setAlarmStreamVolume(newVolume);
        }
    }

    private List volumeStates(Long time) {
        List states = new ArrayList();
        states.add(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        states.add(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        states.add(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

        states.add(VolumeController.getRingIcon());
        states.add(VolumeController.getMediaIcon());
        states.add(VolumeController.getAlarmIcon());
        return states;
    }

    private void updateVolumeUi(List states) {
        // The casts depend on the order in volumeStates, with integers at 0 to 2 and drawables at
        // 3 to 5. Setting progress here re-enters the seek bar handlers, whose equality guards
        // skip the write.
        ringSeekBar.setProgress((int) states.get(0));
        mediaSeekBar.setProgress((int) states.get(1));
        alarmSeekBar.setProgress((int) states.get(2));

        ringImageView.setImageDrawable(DrawableTint.tint((Drawable) states.get(3), color));
        mediaImageView.setImageDrawable(DrawableTint.tint((Drawable) states.get(4), color));
        alarmImageView.setImageDrawable(DrawableTint.tint((Drawable) states.get(5), color));
    }
}
