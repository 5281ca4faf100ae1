/*
 * Connects a PermissionsFragment to its layout. The constructor finds each entry by id under
 * source, attaches a click listener that forwards to the matching fragment handler, and keeps the
 * view so unbind can remove that listener. Only the delete-admin button is also written into a
 * fragment field, itemDeleteAdmin. unbind may run once; it nulls that field and every listener,
 * and it throws if called again.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class PermissionsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PermissionsFragment target;

  /**
   * These views are stored only so unbind can clear their listeners.
   */
  private View buttonDeleteAdminView;

  private View itemCanDrawOverlaysView;

  private View itemWriteSettingsView;

  private View itemCallPhoneView;

  private View itemWriteSecureSettingsView;

  private View itemModeSilentView;

  private View itemAccessibilityView;

  private View itemPermissionsAdminView;

  /**
   * findRequiredView throws an IllegalStateException naming the quoted field or method when an id
   * is missing, so the fragment's layout must contain all eight ids.
   */
  public PermissionsFragment_ViewBinding(final PermissionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_delete_permissions_admin, "field 'itemDeleteAdmin' and method 'itemDeleteAdminClick'");
    // No cast is made, because the field is declared as a plain View.
    target.itemDeleteAdmin = view;
    buttonDeleteAdminView = view;
    // The debouncing listener keeps a quick burst of taps from running the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemDeleteAdminClick(v);
      }
    });
    // From here on, views only get listeners and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.item_can_draw_overlays, "method 'itemCanDrawOverlaysClick'");
    itemCanDrawOverlaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemCanDrawOverlaysClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_write_settings, "method 'itemWriteSettingsClick'");
    itemWriteSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemWriteSettingsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_call_phone, "method 'itemCallClick'");
    itemCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemCallClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_write_secure_settings, "method 'itemWriteSecureSettingsClick'");
    itemWriteSecureSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemWriteSecureSettingsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mode_silent, "method 'itemModeSilentClick'");
    itemModeSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemModeSilentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_accessibility, "method 'itemAccessibilityClick'");
    itemAccessibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemAccessibilityClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permissions_admin, "method 'itemAdminClick'");
    itemPermissionsAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemAdminClick(v);
      }
    });
  }

  /**
   * Removes what the constructor set up, so the fragment and the listeners no longer reach the old
   * views.
   */
  @Override
  public void unbind() {
    PermissionsFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is cleared, any fragment code that reads itemDeleteAdmin will see null.
    target.itemDeleteAdmin = null;

    // Each anonymous listener captures target, so clearing it drops the view's path back to the
    // fragment.
    buttonDeleteAdminView.setOnClickListener(null);
    buttonDeleteAdminView = null;
    itemCanDrawOverlaysView.setOnClickListener(null);
    itemCanDrawOverlaysView = null;
    itemWriteSettingsView.setOnClickListener(null);
    itemWriteSettingsView = null;
    itemCallPhoneView.setOnClickListener(null);
    itemCallPhoneView = null;
    itemWriteSecureSettingsView.setOnClickListener(null);
    itemWriteSecureSettingsView = null;
    itemModeSilentView.setOnClickListener(null);
    itemModeSilentView = null;
    itemAccessibilityView.setOnClickListener(null);
    itemAccessibilityView = null;
    itemPermissionsAdminView.setOnClickListener(null);
    itemPermissionsAdminView = null;
  }
}
