/*
 * Connects EventsViewHolder's annotated fields to the views in a row. The constructor finds each
 * required id in the source view and assigns it, and unbind sets them all back to null.
 * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong type,
 * naming the field in the message.
 */
package io.github.welvotec.associativeswipe.adapters.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class EventsViewHolder_ViewBinding implements Unbinder {
  private EventsViewHolder target;

  public EventsViewHolder_ViewBinding(EventsViewHolder target, View source) {
    this.target = target;

    target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.text_action, "field 'mTextViewAction'", TextView.class);
    target.mTextViewEvent = Utils.findRequiredViewAsType(source, R.id.text_event, "field 'mTextViewEvent'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", ImageView.class);
    target.mItem = Utils.findRequiredView(source, R.id.item, "field 'mItem'");
  }

  @Override
  public void unbind() {
    EventsViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewAction = null;
    target.mTextViewEvent = null;
    target.mImageView = null;
    target.mBtnDelete = null;
    target.mItem = null;
  }
}
