/*
 * Binds EventsFragment to its layout. It fills eventsContainer by id and routes debounced clicks
 * on the video item and the FAB to onVideoInstructionClick and onFabClick. unbind clears the field
 * and both listeners, and throws if it is called a second time.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  private View videoInstructionView;

  private View fabView;

  public EventsFragment_ViewBinding(final EventsFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or the view is not
    // a LinearLayout.
    target.eventsContainer = Utils.findRequiredViewAsType(source, R.id.events_container, "field 'eventsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_video_events, "method 'onVideoInstructionClick'");
    videoInstructionView = view;
    // Repeated clicks in quick succession are dropped, so the video link opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoInstructionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventsContainer = null;

    // Listeners are removed so the views stop holding the fragment.
    videoInstructionView.setOnClickListener(null);
    videoInstructionView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
