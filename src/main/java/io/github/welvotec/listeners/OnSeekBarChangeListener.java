/*
 * Gives the start and stop tracking callbacks empty bodies, so only onProgressChanged stays
 * abstract and a lambda can serve as a SeekBar listener.
 */
package io.github.welvotec.listeners;

import android.widget.SeekBar;

/**
 * A {@link SeekBar.OnSeekBarChangeListener} for progress changes only, usable as a lambda.
 */
public interface OnSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {

    @Override
    default void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    default void onStopTrackingTouch(SeekBar seekBar) {
    }
}
