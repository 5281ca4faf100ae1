/*
 * Binds ActionChoseDialog's views and its cancel button. The constructor looks up the progress
 * bar, title and item container by id and wires the cancel button to onCancelButtonClick. unbind
 * nulls those fields and removes the click listener. The button view is kept in a field so unbind
 * can detach its listener.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class ActionChoseDialog_ViewBinding implements Unbinder {
  private ActionChoseDialog target;

  private View cancelButtonView;

  public ActionChoseDialog_ViewBinding(final ActionChoseDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.title_dialog_actions, "field 'dialogTitle'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.actions_container, "field 'itemContainer'", ViewGroup.class);
    cancelButtonView = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onCancelButtonClick only once.
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActionChoseDialog target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.dialogTitle = null;
    target.itemContainer = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
