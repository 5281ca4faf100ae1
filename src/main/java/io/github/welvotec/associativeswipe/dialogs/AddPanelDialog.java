/*
 * Shows a dialog where the user types a panel name and picks a panel style from a spinner, then
 * builds a Panel and hands it to the host. onCreateDialog inflates the layout, binds the name
 * field and spinner, fills the spinner with the styles from PanelStyle.getAll() and builds the
 * alert dialog. Both the OK button and the keyboard Done action go through addPanel. addPanel
 * reads the two views, creates the panel with the context captured at creation and passes it to
 * the listener found on the target fragment or else the activity. addPanel therefore needs
 * onCreateDialog to have run first.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;

import java.util.List;

public class AddPanelDialog extends DialogFragment {

    /**
     * Captured from the inflated view in onCreateDialog and used by addPanel to build the Panel;
     * it stays null until the dialog has been created.
     */
    private Context context;

    /**
     * Callback the host implements to receive the new panel; it is looked up only at the moment a
     * panel is added.
     */
    public interface OnPanelAddedListener {
        void onPanelAdded(Panel panel);
    }

    @BindView(R.id.text_panel_name)
    EditText mEditText;

    @BindView(R.id.spinner)
    Spinner mSpinner;

    /**
     * Adapts addPanel to the positive-button click signature; the dialog interface and button
     * index are ignored, and the AlertDialog closes itself after the click.
     */
    private void onOkClick(DialogInterface dialogInterface, int which) {
        addPanel();
    }

    private void addPanel() {
        // A name made only of whitespace trims to empty and falls back to the dialog title string,
        // so "  " gives the default title rather than a blank panel.
        String text = mEditText.getText().toString().trim();
        String title = text.length() == 0 ? getString(R.string.dialog_add_panel_title) : text;

        // The cast holds because the spinner's adapter returns PanelStyle objects from getItem.
        PanelStyle type = (PanelStyle) mSpinner.getSelectedItem();

        Panel panel = Panel.create(context, type);
        panel.setTitle(title);
        getPanelListener().onPanelAdded(panel);
    }

    /**
     * Checks the target fragment first, then the activity. If neither implements the listener, it
     * throws only when a panel is added, not when the dialog is shown.
     */
    @NonNull
    private OnPanelAddedListener getPanelListener() {
        Fragment target = getTargetFragment();
        if (target instanceof OnPanelAddedListener)
            return (OnPanelAddedListener) target;

        FragmentActivity activity = getActivity();
        if (activity instanceof OnPanelAddedListener)
            return (OnPanelAddedListener) activity;

        throw new IllegalStateException("The parent must implement OnPanelAddedListener");
    }

    /**
     * Records the calling fragment as target so getPanelListener can deliver the panel back to it;
     * the request code 0 is not read in this class.
     */
    public static AddPanelDialog newInstance(Fragment target) {
        AddPanelDialog dialog = new AddPanelDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_panel, null);
        // Binding must come before the spinner and text field are used below, since those fields
        // are null until then.
        ButterKnife.bind(this, view);
        context = view.getContext();

        mSpinner.setAdapter(new PanelTypeAdapter(PanelStyle.getAll()));

        Dialog dialog = new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.dialog_add_panel_title)
                .setPositiveButton(android.R.string.ok, (di, which) -> onOkClick(di, which)).setNegativeButton(android.R.string.cancel, null)
                .setView(view).create();

        // Asks for the soft keyboard to appear with the dialog so the name can be typed at once;
        // the window can be null, hence the check.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "dialog_add_panel");
    }

    /**
     * Spinner adapter over the style list that uses the same row layout for the closed spinner and
     * for its drop-down list.
     */
    private class PanelTypeAdapter extends BaseAdapter {
        private List<PanelStyle> items;

        PanelTypeAdapter(List<PanelStyle> items) {
            this.items = items;
        }

        public PanelStyle getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the style's own id as the row id.
            return getItemAt(position).id;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PanelStyle panelStyle = getItemAt(position);

            PanelTypeHolder h;
            // A new row is inflated and its holder stored as the tag only when no view is passed
            // in; a recycled view already carries its holder.
            if (convertView == null) {
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_panel_type, null, false);
                h = new PanelTypeHolder(view);
                convertView = view;
                convertView.setTag(h);
            } else {
                h = (PanelTypeHolder) convertView.getTag();
            }
            h.bind(panelStyle);

            return convertView;
        }
    }

    /**
     * Keeps the row's title and icon views so rebinding a recycled row skips the findViewById
     * lookups.
     */
    private class PanelTypeHolder {
        private TextView titleView;
        private ImageView iconView;

        PanelTypeHolder(View view) {
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
        }

        void bind(PanelStyle panelStyle) {
            titleView.setText(panelStyle.titleRes);
            iconView.setImageResource(panelStyle.iconRes);
        }
    }

    /**
     * Done on the keyboard adds the panel and closes the dialog in one step, like the OK button;
     * other actions do nothing here.
     */
    @OnEditorAction(R.id.text_panel_name)
    public boolean onNameEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            addPanel();
            dismiss();
        }
        return false; // pass on to other listeners.
    }
}
