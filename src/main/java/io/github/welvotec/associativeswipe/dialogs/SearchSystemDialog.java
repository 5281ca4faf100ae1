/*
 * Builds one row per search system from SearchSystem.getAll(), leaving out smart search, inside an
 * alert that has only a Cancel button. Tapping a row reports that system and dismisses the dialog,
 * so no OK step is needed. The listener is looked up at tap time: the target fragment if it
 * implements OnSearchSystemListener, otherwise the activity.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.SearchSystem;

/**
 * Picks the system smart search falls back to, among every system but smart search itself, and
 * reports it to the target fragment (or the activity).
 */
public class SearchSystemDialog extends DialogFragment {

    public interface OnSearchSystemListener {
        void onSearchSystemSelected(SearchSystem searchSystem);
    }

    /**
     * Needs no arguments, because onCreateDialog rebuilds the list from SearchSystem each time,
     * including after a rotation.
     */
    public static SearchSystemDialog newInstance(Fragment target) {
        SearchSystemDialog dialog = new SearchSystemDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "search_system_dialog");
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(R.layout.dialog_search_system, null);
        ViewGroup list = view.findViewById(R.id.search_system_list);
        for (SearchSystem searchSystem : SearchSystem.getAll()) {
            // Smart search is left out because it is the system that falls back to the choice made
            // here.
            if (searchSystem == SearchSystem.SEARCH_SYSTEM_SMART) {
                continue;
            }
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params; addView attaches it below.
            View item = inflater.inflate(R.layout.item_action, list, false);
            ((TextView) item.findViewById(R.id.title)).setText(searchSystem.title);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(searchSystem.iconRes);
            item.setOnClickListener(v -> onSelected(searchSystem));
            list.addView(item);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_search_system_title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Reports the choice before dismissing. getListener throws when neither the target nor the
     * activity implements the interface.
     */
    private void onSelected(SearchSystem searchSystem) {
        getListener().onSearchSystemSelected(searchSystem);
        dismiss();
    }

    private OnSearchSystemListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof OnSearchSystemListener) {
            return (OnSearchSystemListener) target;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof OnSearchSystemListener) {
            return (OnSearchSystemListener) activity;
        }
        throw new IllegalStateException("The parent must implement OnSearchSystemListener");
    }
}
