/*
 * Binds BrightnessPanel's brightness button and seek bar from a source view and routes debounced
 * taps on the button to onBrightnessButtonClick. unbind clears both fields and the button's
 * listener.
 */
package io.github.welvotec.associativeswipe.panels;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class BrightnessPanel_ViewBinding implements Unbinder {
    private BrightnessPanel target;

    private View brightnessButtonView;

    public BrightnessPanel_ViewBinding(final BrightnessPanel target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. The view is fetched once here
        // and cast to ImageView on the next line, which throws if the cast fails.
        view = Utils.findRequiredView(source, R.id.brightness_button, "field 'mBtnBrightness' and method 'onBrightnessButtonClick'");
        target.mBtnBrightness = Utils.castView(view, R.id.brightness_button, "field 'mBtnBrightness'", ImageView.class);
        brightnessButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBrightnessButtonClick();
            }
        });
        target.mSeekBarBrightness = Utils.findRequiredViewAsType(source, R.id.brightness_seek_bar, "field 'mSeekBarBrightness'", SeekBar.class);
    }

    public void unbind() {
        BrightnessPanel target = this.target;
        // A second unbind throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBrightness = null;
        target.mSeekBarBrightness = null;

        // Removing the listener drops the button's reference to the panel through the anonymous
        // listener.
        brightnessButtonView.setOnClickListener(null);
        brightnessButtonView = null;
    }
}
