/*
 * Connects EventActionsFragment to its layout. The constructor fills the recycler view and toolbar
 * fields by id and routes debounced FAB clicks to onFabClick. unbind clears those fields and the
 * listener, and a second unbind throws IllegalStateException.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class EventActionsFragment_ViewBinding implements Unbinder {
  private EventActionsFragment target;

  private View fabView;

  public EventActionsFragment_ViewBinding(final EventActionsFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabView = view;
    // Repeated clicks in quick succession are dropped, so one tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventActionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;

    // The listener is removed so the button stops referencing the fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
