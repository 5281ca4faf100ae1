/*
 * Connects AddPanelDialog to its inflated layout: the constructor looks up the spinner and name
 * field by id, stores them in the dialog's fields and routes the field's editor actions to
 * onNameEditorAction. unbind reverses this once, clearing the fields and the listener, and a
 * second call throws.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class AddPanelDialog_ViewBinding implements Unbinder {

  private AddPanelDialog target;

  private View view;

  public AddPanelDialog_ViewBinding(final AddPanelDialog target, View source) {
    this.target = target;

    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The name field is kept in view so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.text_panel_name, "field 'mEditText' and method 'onNameEditorAction'");
    target.mEditText = Utils.castView(view, R.id.text_panel_name, "field 'mEditText'", EditText.class);
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id is passed on, and the returned value tells the field whether the
        // action was handled.
        return target.onNameEditorAction(actionId);
      }
    });
  }

  @Override
  public void unbind() {
    AddPanelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinner = null;
    target.mEditText = null;

    ((TextView) view).setOnEditorActionListener(null);
    view = null;
  }
}
