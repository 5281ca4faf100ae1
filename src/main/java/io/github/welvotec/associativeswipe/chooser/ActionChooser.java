/*
 * Builds an ActionChoseDialog for a fragment through a small builder. The mode goes into the
 * dialog's arguments and the fragment becomes its target, which is how the choice comes back.
 */
package io.github.welvotec.associativeswipe.chooser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;

/**
 * Builds the action chooser for a fragment, which gets the choice back as the dialog's target.
 * Modes: 0 built-in actions for gestures and the stored panels, 1 built-in actions for gestures
 * only, 2 built-in actions for events, 3 the installed apps.
 */
public class ActionChooser {

    private final Fragment fragment;
    /**
     * Stays 0 unless setMode is called.
     */
    private int mode;

    private ActionChooser(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ActionChooser with(Fragment fragment) {
        return new ActionChooser(fragment);
    }

    public ActionChooser setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ActionChoseDialog build() {
        Bundle arguments = new Bundle();
        // The mode is stored under the key "type".
        arguments.putInt("type", mode);
        ActionChoseDialog dialog = new ActionChoseDialog();
        dialog.setArguments(arguments);
        // Request code 0; the target fragment receives the choice.
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }
}
