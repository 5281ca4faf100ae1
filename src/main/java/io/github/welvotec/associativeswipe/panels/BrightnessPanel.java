/*
 * Panel with a brightness button and seek bar that mirror and change the screen brightness. Every
 * 100 ms, startUpdates reads the brightness icon and level on an io thread and pushes them to the
 * views on the main thread. Moving the seek bar writes the level back through
 * BrightnessController. The button toggles auto brightness when settings may be written, and
 * otherwise asks for that permission.
 */
package io.github.welvotec.associativeswipe.panels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.controllers.BrightnessController;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.utils.Permissions;
import io.github.welvotec.associativeswipe.panels.base.BasePanel;
import io.github.welvotec.listeners.OnSeekBarChangeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BrightnessPanel extends BasePanel {

    @BindView(R.id.brightness_button)
    ImageView mBtnBrightness;
    @BindView(R.id.brightness_seek_bar)
    SeekBar mSeekBarBrightness;

    public BrightnessPanel(Context context, Panel panel) {
        super(context, panel);
        setContentLayout(R.layout.panel_brightness);
        ButterKnife.bind(this, rootView);

        // The cast selects the listener interface so a method reference fits it. The handler is
        // static and reads no panel state.
        mSeekBarBrightness.setOnSeekBarChangeListener((OnSeekBarChangeListener) BrightnessPanel::onBrightnessChanged);
        DrawableTint.tint(mSeekBarBrightness.getThumb(), color);
        DrawableTint.tint(mSeekBarBrightness.getProgressDrawable(), color);
    }

    @Override
    protected int getGravity() {
        // follow the edge the swipe is set on
        final AppSettings settings = AppSettings.getInstance();
        // Any position other than START, BOTTOM included, maps to END, so this panel only ever
        // takes START or END.
        return settings.getPosition() == Gravity.START ? Gravity.START : Gravity.END;
    }

    @Override
    protected Disposable startUpdates() {
        // Each tick yields a two-entry list, with the icon at index 0 and the level at index 1.
        // The returned Disposable is what stops the polling.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
                .map(BrightnessPanel::brightnessValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBrightnessUi);
    }

    private void updateBrightnessUi(List brightnessValues) {
        mBtnBrightness.setImageDrawable(DrawableTint.tint((Drawable) brightnessValues.get(0), color));
        // Setting progress here fires onBrightnessChanged, which then skips the write because the
        // level already matches.
        mSeekBarBrightness.setProgress((int) brightnessValues.get(1));
    }

    // icon first, then the current brightness level
    private static List brightnessValues(Long time) {
        final List brightnessValues = new ArrayList();
        brightnessValues.add(BrightnessController.getBrightnessIcon());
        brightnessValues.add(BrightnessController.getBrightness());

        return brightnessValues;
    }

    @OnClick(R.id.brightness_button)
    void onBrightnessButtonClick() {
        if (BrightnessController.canWriteSettings()) {
            BrightnessController.toggleAutoBrightness();
        } else {
            Permissions.requestWriteSettings(context);
        }
    }

    private static void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The comparison skips the write when the progress only echoes the polled level. fromUser
        // is not consulted.
        if (progress != BrightnessController.getBrightness()) {
            BrightnessController.setBrightness(progress);
        }
    }
}
