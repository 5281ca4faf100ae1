package io.github.welvotec.associativeswipe.ui.screens.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import res.Ids;
import res.Layouts;

import io.github.welvotec.associativeswipe.App;

import j4.x_2;

import utils.SystemServices;

import xe.h_2;
import xe.p_2;

public final class SearchActivity extends i.b_2 {
    public static final Companion companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_search);

        // The search fragment is taken from the App instance rather than created here, and it is
        // added only on a fresh start: a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            x_2 beginTransaction = K().j();
            p_2.d(beginTransaction, "beginTransaction(...)");
            beginTransaction.b(Ids.fragment_container, App.companion.getInstance().getSearchFragment());
            beginTransaction.h();
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard before super.onPause. This is skipped when there is no focused view
        // or no InputMethodManager.
        View currentFocus = getCurrentFocus();
        InputMethodManager inputMethodManager = SystemServices.INSTANCE.getInputMethodManager(this);
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.onPause();
    }

    public static final class Companion {

        public Companion(h_2 marker) {
            this();
        }

        public Companion() {
        }

        public final Intent createIntent(Context context) {
            // 1350565888 sets several Intent flags at once, including the new-task bit. setFlags
            // replaces any flags already set.
            Intent flags = new Intent(context, SearchActivity.class).setFlags(1350565888);
            p_2.d(flags, "setFlags(...)");
            return flags;
        }
    }

}
