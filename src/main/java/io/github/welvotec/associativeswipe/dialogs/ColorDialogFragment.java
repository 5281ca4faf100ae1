/*
 * Shows a palette of opaque swatches, an alpha slider and a preview, and gives the chosen opaque
 * colour and the slider's alpha to a listener when OK is pressed. newInstance stores the starting
 * ARGB colour in the arguments. onCreateDialog reads that colour from the saved state when there
 * is one, otherwise from the arguments, so the user's pick survives recreation. The colour is kept
 * in two parts: the field color always holds an opaque value, and the alpha lives only in the seek
 * bar's progress. setColor and onSaveInstanceState join the two parts again.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.listeners.OnSeekBarChangeListener;

/**
 * Picks a colour from a plain palette and its alpha with a slider, starting from a given ARGB
 * colour, and reports both to the target fragment (or the activity).
 */
public class ColorDialogFragment extends DialogFragment {

    /**
     * Implemented by the target fragment or, failing that, by the activity; only the OK button
     * calls it.
     */
    public interface ColorChangeListener {
        /** color is opaque; alpha is 0..255. */
        void onColorChanged(int color, int alpha);
    }

    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
            0xFF4CAF50, 0xFFCDDC39, 0xFFFFC107, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF000000, 0xFFFFFFFF
    };

    /**
     * Always opaque (alpha 0xFF); the alpha part is read from alphaSeekBar whenever it is needed.
     */
    private int color;
    private View preview;
    private SeekBar alphaSeekBar;

    public static ColorDialogFragment newInstance(Fragment target, int argbColor) {
        Bundle arguments = new Bundle();
        arguments.putInt("color", argbColor);
        ColorDialogFragment dialog = new ColorDialogFragment();
        dialog.setArguments(arguments);
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "color_dialog");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state comes first, so a colour picked before a rotation replaces the starting one
        // from the arguments.
        Bundle state = savedInstanceState != null ? savedInstanceState : requireArguments();
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_color, null);
        preview = view.findViewById(R.id.color_preview);
        alphaSeekBar = view.findViewById(R.id.seek_bar_alpha);
        ViewGroup palette = view.findViewById(R.id.palette);
        int size = getResources().getDimensionPixelSize(R.dimen.size_color_swatch);
        for (int swatchColor : PALETTE) {
            View swatch = new View(requireContext());
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(v -> setColor(swatchColor));
            palette.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        int argb = state.getInt("color");
        // The progress must be set before setColor, because setColor reads it for the preview.
        // Example: 0x80FF0000 gives progress 128 and color 0xFFFF0000, and the preview is
        // 0x80FF0000.
        alphaSeekBar.setProgress(Color.alpha(argb));
        // Moving the slider only repaints the preview, using the current opaque colour and the new
        // alpha.
        alphaSeekBar.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) -> setColor(color));
        setColor(argb | 0xFF000000);
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getListener().onColorChanged(color, alphaSeekBar.getProgress()))
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Example: color 0xFF2196F3 and progress 64 give 0x402196F3, which the next onCreateDialog
        // splits again.
        outState.putInt("color", (color & 0xFFFFFF) | (alphaSeekBar.getProgress() << 24));
    }

    private void setColor(int opaqueColor) {
        color = opaqueColor;
        preview.setBackgroundColor((opaqueColor & 0xFFFFFF) | (alphaSeekBar.getProgress() << 24));
    }

    /**
     * Looks for the target fragment first, then the activity, and throws when neither implements
     * the interface.
     */
    private ColorChangeListener getListener() {
        if (getTargetFragment() instanceof ColorChangeListener) {
            return (ColorChangeListener) getTargetFragment();
        }
        if (getActivity() instanceof ColorChangeListener) {
            return (ColorChangeListener) getActivity();
        }
        throw new IllegalStateException("The parent must implement ColorChangeListener");
    }
}
