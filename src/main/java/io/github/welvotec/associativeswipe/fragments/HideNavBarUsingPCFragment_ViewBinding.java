/*
 * Connects HideNavBarUsingPCFragment to its layout. The constructor fills the command and height
 * description fields and attaches a debouncing click listener to each of five step rows, each
 * calling the matching fragment handler with the clicked view. Those rows are kept in fields so
 * unbind can detach their listeners and clear the fragment's text fields.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class HideNavBarUsingPCFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private HideNavBarUsingPCFragment target;

  /**
   * Each row view is kept only so unbind can remove its listener.
   */
  private View developerModeView;

  private View usbDebugView;

  private View installAdbView;

  private View runCommandView;

  private View pcVideoView;

  public HideNavBarUsingPCFragment_ViewBinding(final HideNavBarUsingPCFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception when the layout lacks the id or the view is not a TextView.
    target.textViewPCCommand = Utils.findRequiredViewAsType(source, R.id.wss_item_pc_command, "field 'textViewPCCommand'", TextView.class);
    target.textViewHeightDescription = Utils.findRequiredViewAsType(source, R.id.text_view_height_description, "field 'textViewHeightDescription'", TextView.class);
    // This row and the USB debugging row below both call itemOpenSettingsClick, matching the two
    // ids in the fragment's annotation.
    view = Utils.findRequiredView(source, R.id.item_wss_enable_developer_mode, "method 'itemOpenSettingsClick'");
    developerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is forwarded, so the handler can tell which of the two rows was
        // tapped.
        target.itemOpenSettingsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wss_enable_usb_debug, "method 'itemOpenSettingsClick'");
    usbDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemOpenSettingsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wss_enable_install_adb, "method 'itemDownloadSDKClick'");
    installAdbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemDownloadSDKClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wss_enable_run_command, "method 'itemADBCommandClick'");
    runCommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemADBCommandClick(v);
      }
    });
    // The video row is bound last but is still cleared in unbind along with the others.
    view = Utils.findRequiredView(source, R.id.item_wss_pc_video, "method 'itemVideoInstructionClick'");
    pcVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemVideoInstructionClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HideNavBarUsingPCFragment target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPCCommand = null;
    target.textViewHeightDescription = null;

    // Every stored row gets its listener removed before its field is cleared, so no row keeps a
    // reference to the fragment.
    developerModeView.setOnClickListener(null);
    developerModeView = null;
    usbDebugView.setOnClickListener(null);
    usbDebugView = null;
    installAdbView.setOnClickListener(null);
    installAdbView = null;
    runCommandView.setOnClickListener(null);
    runCommandView = null;
    pcVideoView.setOnClickListener(null);
    pcVideoView = null;
  }
}
