/*
 * Connects GesturesFragment to its layout: the constructor fills the two container fields from the
 * source view and routes clicks on the smart search settings row to onItemSearchClick. The view
 * holding that listener is kept so unbind can detach it and clear the fragment's fields.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class GesturesFragment_ViewBinding implements Unbinder {
  private GesturesFragment target;

  private View smartSearchSettingsView;

  public GesturesFragment_ViewBinding(final GesturesFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the layout lacks this id or the view is not a LinearLayout.
    target.gesturesContainer = Utils.findRequiredViewAsType(source, R.id.gestures_container, "field 'gesturesContainer'", LinearLayout.class);
    target.panelsContainer = Utils.findRequiredViewAsType(source, R.id.panels_container, "field 'panelsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_smart_search_settings, "method 'onItemSearchClick'");
    smartSearchSettingsView = view;
    // Clicks pass through a debouncing listener before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    GesturesFragment target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gesturesContainer = null;
    target.panelsContainer = null;

    // Detaching the listener leaves the row with no reference to the fragment.
    smartSearchSettingsView.setOnClickListener(null);
    smartSearchSettingsView = null;
  }
}
