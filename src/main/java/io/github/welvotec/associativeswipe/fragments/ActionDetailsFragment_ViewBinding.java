/*
 * Connects ActionDetailsFragment to its inflated layout. The constructor looks up four views by id
 * into the fragment's fields and routes clicks on the two hour rows and the background to the
 * fragment's handlers. unbind reverses this, nulling those fields and listeners, and may run only
 * once.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import io.github.welvotec.associativeswipe.R;

public class ActionDetailsFragment_ViewBinding implements Unbinder {
  private ActionDetailsFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View itemFromHoursView;

  private View itemToHoursView;

  private View backgroundView;

  public ActionDetailsFragment_ViewBinding(final ActionDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout has no view with this id or the
    // view has the wrong type.
    target.mDayPicker = Utils.findRequiredViewAsType(source, R.id.day_picker, "field 'mDayPicker'", MaterialDayPicker.class);
    target.mItemFromHoursText = Utils.findRequiredViewAsType(source, R.id.item_from_hours_text, "field 'mItemFromHoursText'", TextView.class);
    target.mItemToHoursText = Utils.findRequiredViewAsType(source, R.id.item_to_hours_text, "field 'mItemToHoursText'", TextView.class);
    target.mBottomSheetBehaviorView = Utils.findRequiredView(source, R.id.bottom_sheet_behavior, "field 'mBottomSheetBehaviorView'");
    view = Utils.findRequiredView(source, R.id.item_from_hours, "method 'onItemFromHoursClick'");
    itemFromHoursView = view;
    // Debouncing listener: repeated clicks in quick succession are dropped, so the picker is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemFromHoursClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_to_hours, "method 'onItemToHoursClick'");
    itemToHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemToHoursClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.background, "method 'onBackgroundClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActionDetailsFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayPicker = null;
    target.mItemFromHoursText = null;
    target.mItemToHoursText = null;
    target.mBottomSheetBehaviorView = null;

    // Listeners are cleared so the views stop holding references to the fragment.
    itemFromHoursView.setOnClickListener(null);
    itemFromHoursView = null;
    itemToHoursView.setOnClickListener(null);
    itemToHoursView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
