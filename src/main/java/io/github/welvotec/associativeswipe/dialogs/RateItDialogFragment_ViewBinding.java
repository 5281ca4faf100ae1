/*
 * Attaches RateItDialogFragment's fields to its layout: the constructor finds the stars container,
 * rate button and bad-rating text by id and wires the button's click to onButtonClick. unbind may
 * run once: it nulls the three fields and removes the button's listener, and a second call throws
 * IllegalStateException.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class RateItDialogFragment_ViewBinding implements Unbinder {

  private RateItDialogFragment target;

  private View view;

  public RateItDialogFragment_ViewBinding(final RateItDialogFragment target, View source) {
    this.target = target;

    target.starsContainer = Utils.findRequiredViewAsType(source, R.id.stars_container, "field 'starsContainer'", LinearLayout.class);
    // The button is kept in view after binding so unbind can clear its click listener.
    view = Utils.findRequiredView(source, R.id.rate_it_button, "field 'rateItButton' and method 'onButtonClick'");
    target.rateItButton = Utils.castView(view, R.id.rate_it_button, "field 'rateItButton'", Button.class);
    // A debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // onButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    target.badRateTextView = Utils.findRequiredViewAsType(source, R.id.bad_rate_text, "field 'badRateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RateItDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starsContainer = null;
    target.rateItButton = null;
    target.badRateTextView = null;

    view.setOnClickListener(null);
    view = null;
  }
}
