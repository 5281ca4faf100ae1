/*
 * Binds SecureSettingsFragment to its layout. The constructor finds the command TextView and
 * stores it in the fragment. It also finds each clickable step row by id and attaches a debouncing
 * click listener that calls the matching fragment method. The developer mode and USB debugging
 * rows both call itemOpenSettingsClick. The row views are kept in fields only so unbind() can
 * detach their listeners, and unbind() then clears the fragment's field and every stored view.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class SecureSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(), which uses a null value here to detect a second call.
     */
    private SecureSettingsFragment target;
    private View rootItemView;
    private View developerModeItemView;
    private View usbDebugItemView;
    private View installAdbItemView;
    private View runCommandItemView;
    private View videoItemView;

    public SecureSettingsFragment_ViewBinding(final SecureSettingsFragment target, View source) {
        this.target = target;
        View view;
        // The only view stored on the fragment. The rows are used only for clicks, so the fragment
        // has no field for them.
        target.textViewPCCommand = Utils.findRequiredViewAsType(source, R.id.wss_item_pc_command, "field 'textViewPCCommand'", TextView.class);
        // Every row is required, so a layout missing any of these ids makes the constructor throw.
        view = Utils.findRequiredView(source, R.id.item_wss_root, "method 'itemRootClick'");
        this.rootItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemRootClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wss_enable_developer_mode, "method 'itemOpenSettingsClick'");
        this.developerModeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemOpenSettingsClick(clicked);
            }
        });
        // This is a separate view from the developer mode row but uses the same handler, so it
        // needs its own listener and its own field for unbind().
        view = Utils.findRequiredView(source, R.id.item_wss_enable_usb_debug, "method 'itemOpenSettingsClick'");
        this.usbDebugItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemOpenSettingsClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wss_enable_install_adb, "method 'itemDownloadSDKClick'");
        this.installAdbItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemDownloadSDKClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wss_enable_run_command, "method 'itemADBCommandClick'");
        this.runCommandItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemADBCommandClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wss_pc_video, "method 'itemVideoInstructionClick'");
        this.videoItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemVideoInstructionClick(clicked);
            }
        });
    }

    /**
     * Must be called only once. A second call finds target null and throws.
     */
    public void unbind() {
        SecureSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the listeners are removed, so a repeated call fails at the null
            // check.
            this.target = null;
            target.textViewPCCommand = null;
            // Removing each listener stops the rows from referencing the fragment, which every
            // anonymous listener captures.
            this.rootItemView.setOnClickListener(null);
            this.rootItemView = null;
            this.developerModeItemView.setOnClickListener(null);
            this.developerModeItemView = null;
            this.usbDebugItemView.setOnClickListener(null);
            this.usbDebugItemView = null;
            this.installAdbItemView.setOnClickListener(null);
            this.installAdbItemView = null;
            this.runCommandItemView.setOnClickListener(null);
            this.runCommandItemView = null;
            this.videoItemView.setOnClickListener(null);
            this.videoItemView = null;
        }
    }
}
