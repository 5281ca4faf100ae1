/*
 * Shows a row of star images for rating the app. onCreateDialog gives each child of the star
 * container a click listener. The first click fills the stars up to the one tapped, records the
 * rating in AppSettings and then either reveals the rate button or shows a message and schedules
 * the dialog to cancel itself after three seconds. The rate button cancels the dialog and opens
 * the app page through IntentHelper, while onDestroyView cancels any pending timer.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.tasks.TaskBuilder;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.settings.AppSettings;

public class RateItDialogFragment extends DialogFragment {

    @BindView(R.id.stars_container)
    LinearLayout starsContainer;

    @BindView(R.id.rate_it_button)
    Button rateItButton;

    @BindView(R.id.bad_rate_text)
    TextView badRateTextView;

    private TaskBuilder autoDismissTimer;

    /**
     * Set on the first star click so later clicks are ignored; reset each time the dialog is
     * created.
     */
    private boolean rated;

    /**
     * Runs as the delayed task started after a low rating.
     */
    private void dismissDialog() {
        getDialog().cancel();
    }

    private void onStarClick(View view) {
        if (rated)
            return;

        rated = true;

        AppSettings.getInstance().markRated();

        // Position of the tapped star in the container; tapping the third child gives 2, which
        // fills stars 0 to 2 and takes the low-rating branch.
        final int starIndex = starsContainer.indexOfChild(view);
        for (int i = 0; i <= starIndex; ++i) {
            ((ImageView) starsContainer.getChildAt(i)).setImageResource(R.drawable.dialog_rate_it_active_star);
        }

        // four or five stars offer the rate button, lower ratings close the dialog after a delay
        if (starIndex > 2) {
            rateItButton.setVisibility(View.VISIBLE);
        } else {
            badRateTextView.setVisibility(View.VISIBLE);

            // Kept so onDestroyView can cancel it if the view goes away before the 3000 ms pass.
            autoDismissTimer = TaskBuilder.delay(3000L).run(this::dismissDialog);
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_it, null);
        ButterKnife.bind(this, view);

        // Reset here because the dialog can be created again on the same fragment instance.
        rated = false;
        // Every child of the container is treated as a star, and onStarClick casts the filled
        // children to ImageView.
        for (int i = 0; i < starsContainer.getChildCount(); ++i) {
            starsContainer.getChildAt(i).setOnClickListener(this::onStarClick);
        }

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "rate_dialog");
    }

    /**
     * Cancels the dialog before opening the app page, so the dialog does not stay up behind it.
     */
    @OnClick(R.id.rate_it_button)
    void onButtonClick(View view) {
        getDialog().cancel();
        IntentHelper.openAppPage(view.getContext(), "io.github.welvotec.associativeswipe");
    }

    /**
     * Cancels a pending auto-dismiss so it cannot run after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
    }
}
