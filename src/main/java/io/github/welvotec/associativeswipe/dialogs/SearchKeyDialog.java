/*
 * Lets the user view and edit the key for one search system and returns the trimmed text to a
 * listener. newInstance puts the system's id into the arguments. onCreateDialog injects the
 * settings store, binds the image and text views, resolves the system from saved state or else the
 * arguments, and pre-fills the field with the stored key or the system's default. The OK button
 * passes the system and text to the listener on the target fragment or the activity, and
 * onSaveInstanceState writes the id back.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import java.util.Objects;

public class SearchKeyDialog extends DialogFragment {

    /**
     * Filled by App.getComponent().inject in onCreateDialog, so it is null before that call.
     */
    @Inject
    AppSettings searchKeyStore;
    /**
     * Id of the system being edited; restored from the arguments or the saved state and written
     * back on save.
     */
    private int searchSystemId;

    public interface OnSearchKeyListener {
        void onSearchKeyConfirmed(SearchSystem sys, String key);
    }

    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.text)
    EditText mText;

    /**
     * The text is trimmed before delivery and may be empty; storing it is left to the listener.
     */
    private void onConfirm(SearchSystem sys, DialogInterface dialogInterface, int which) {
        getListener().onSearchKeyConfirmed(sys, mText.getText().toString().trim());
    }

    @NonNull
    private OnSearchKeyListener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof OnSearchKeyListener)
            return (OnSearchKeyListener) target;

        FragmentActivity activity = getActivity();
        if (activity instanceof OnSearchKeyListener)
            return (OnSearchKeyListener) activity;

        throw new IllegalStateException("The parent must implement OnSearchKeyListener");
    }

    /**
     * The id travels in the arguments so it survives the fragment being created again by the
     * framework.
     */
    public static SearchKeyDialog newInstance(Fragment target, SearchSystem sys) {
        Bundle b = new Bundle();
        b.putInt("search_system_id", sys.id);
        SearchKeyDialog dialog = new SearchKeyDialog();
        dialog.setTargetFragment(target, 0);
        dialog.setArguments(b);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = Objects.requireNonNull(getContext());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_key, null);
        // Injection has to come before getSearchKey below uses the store.
        App.getComponent().inject(this);
        ButterKnife.bind(this, view);

        // On first creation the id comes from the arguments; after a restore it comes from the
        // state written by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                searchSystemId = args.getInt("search_system_id");
            }
        } else {
            searchSystemId = savedInstanceState.getInt("search_system_id");
        }

        SearchSystem sys = SearchSystem.fromId(searchSystemId);

        String key = searchKeyStore.getSearchKey(sys);
        // A null stored key falls back to the system's default key.
        mText.setText(key != null ? key : sys.defaultKey);
        // Puts the cursor after the pre-filled text so typing continues from its end.
        mText.setSelection(mText.getText().length());

        mImage.setImageResource(sys.iconRes);

        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_search_system_key_title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (di, which) -> onConfirm(sys, di, which))
                .setView(view)
                .create();

        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    /**
     * Shown with no tag, so the fragment manager cannot look it up by tag later.
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("search_system_id", searchSystemId);
        super.onSaveInstanceState(outState);
    }
}
