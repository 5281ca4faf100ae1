/*
 * Binds SearchKeyDialog's text field and image to their views by id in the constructor and nulls
 * both fields on unbind. No listeners are set, so unbind only clears the fields, and calling it
 * twice throws IllegalStateException.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class SearchKeyDialog_ViewBinding implements Unbinder {

  private SearchKeyDialog target;

  public SearchKeyDialog_ViewBinding(SearchKeyDialog target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", EditText.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchKeyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mImage = null;
  }
}
