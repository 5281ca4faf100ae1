/*
 * Shows the search screen. onCreate places the fragment supplied by the app component into the
 * activity_search container, and onPause hides the soft keyboard and turns off the transition
 * animation. The intent flags keep the activity out of history and recents, so once the user
 * leaves it, it is not resumed.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;

public class SearchActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, App.getComponent().getSearchFragment());
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // there is nothing to hide.
        View view = getCurrentFocus();
        InputMethodManager imm = ClipboardHelper.getInputMethodManager(this);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Zero for both the enter and exit resources turns off the animation when leaving this
        // screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
