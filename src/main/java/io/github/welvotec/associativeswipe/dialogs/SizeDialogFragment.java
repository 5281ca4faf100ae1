/*
 * Two seek bars whose progress is an offset from a minimum: the size in dp is the progress plus
 * MIN_WIDTH or MIN_HEIGHT. The bars start from the width and height stored in AppSettings. OK
 * sends the new pair to the target fragment, and Cancel changes nothing. The dialog saves nothing
 * itself; storing the new size is up to the listener.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.settings.AppSettings;

/**
 * Sets the handle's width (along the edge) and height (across it) in dp, starting from the stored
 * size, and reports both to the target fragment.
 */
public class SizeDialogFragment extends DialogFragment {

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    /** The seek bars start at these sizes in dp. */
    private static final int MIN_WIDTH = 24;
    /**
     * Example: a stored height of 20 dp puts the height bar at 12, and moving the bar to 30
     * reports 38.
     */
    private static final int MIN_HEIGHT = 8;

    public static SizeDialogFragment newInstance(Fragment target) {
        SizeDialogFragment dialog = new SizeDialogFragment();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "size_dialog");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_size, null);
        SeekBar width = view.findViewById(R.id.seek_bar_width);
        SeekBar height = view.findViewById(R.id.seek_bar_height);
        AppSettings settings = AppSettings.getInstance();
        // SeekBar clamps the progress to its range, so a stored size below the minimum starts the
        // bar at 0.
        width.setProgress(settings.getWidth() - MIN_WIDTH);
        height.setProgress(settings.getHeight() - MIN_HEIGHT);
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((SizeChangeListener) getTargetFragment())
                        .onSizeChanged(width.getProgress() + MIN_WIDTH, height.getProgress() + MIN_HEIGHT))
                .create();
    }
}
