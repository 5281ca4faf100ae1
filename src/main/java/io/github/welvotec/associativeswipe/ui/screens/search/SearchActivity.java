/*
 * Shows the search screen. On a fresh start, onCreate adds the search fragment held by the App
 * instance to R.id.fragment_container. onPause hides the soft keyboard for the focused view before
 * the activity pauses. Companion builds the launching Intent with the no-history, new-task and
 * exclude-from-recents flags.
 */
package io.github.welvotec.associativeswipe.ui.screens.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;

import utils.SystemServices;

public final class SearchActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The search fragment is taken from the App instance rather than created here, and it is
        // added only on a fresh start: a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, App.companion.getInstance().getSearchFragment());
            transaction.commit();
        }
    }

    @Override
    public void onPause() {
        // The focused view and the InputMethodManager may each be null; the keyboard is hidden
        // only when both are present, using the focused view's window token.
        View currentFocus = getCurrentFocus();
        InputMethodManager inputMethodManager = SystemServices.INSTANCE.getInputMethodManager(this);
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.onPause();
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * With FLAG_ACTIVITY_NO_HISTORY this activity is not kept in the back stack once the user
         * leaves it.
         */
        public final Intent createIntent(Context context) {
            // setFlags replaces any flags already set.
            return new Intent(context, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
    }

}
