/*
 * Builds the secure-settings setup screen. onCreateView inflates fragment_secure_settings, fills
 * in the command text and attaches a click listener to each of six step items. Each listener calls
 * a static on...Clicked helper, which forwards to one instance method. These methods open
 * developer settings, ask PermissionUtils to grant via root, show the ADB link dialog, copy the
 * command, or open a link read from Firebase Remote Config. The developer-mode and USB-debugging
 * items both lead to openDeveloperSettings.
 */
package io.github.welvotec.associativeswipe.ui.screens.securesettings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.github.welvotec.associativeswipe.R;

import navigation.Navigator;

import config.ConfigKey;
import config.RemoteConfigKt;

import dialogs.LinkDialog;

import utils.PermissionUtils;
import utils.SystemServices;

import widgets.Toasts;

/**
 * Setup steps for secure settings. Each step is a clickable item wired up in onCreateView.
 */
public final class SecureSettingsFragment extends Fragment {

    /**
     * openAppSettings runs PermissionUtils.grantSecureSettingsWithRoot with the required context.
     */
    public static final void onRootClicked(SecureSettingsFragment fragment, View view) {
        fragment.openAppSettings();
    }

    public static final void onDeveloperModeClicked(SecureSettingsFragment fragment, View view) {
        fragment.openDeveloperSettings();
    }

    /**
     * Shares openDeveloperSettings with the developer-mode item, so both steps make the same
     * Navigator call.
     */
    public static final void onUsbDebugClicked(SecureSettingsFragment fragment, View view) {
        fragment.openDeveloperSettings();
    }

    public static final void onInstallAdbClicked(SecureSettingsFragment fragment, View view) {
        fragment.openAdbUrl();
    }

    /**
     * The command is captured once in onCreateView and passed in here, so the click copies
     * exactly the text shown.
     */
    public static final void onRunCommandClicked(SecureSettingsFragment fragment, String cmd, View view) {
        fragment.copyCommandToClipboard(cmd);
    }

    /**
     * Opens the link stored under ConfigKey.WSS_VIA_PC; see startPcSetupGuide.
     */
    public static final void onPcVideoClicked(SecureSettingsFragment fragment, View view) {
        fragment.startPcSetupGuide();
    }

    /**
     * Copies the command as plain text with the clip label "label". The toast is shown only when
     * getContext() returns a context.
     */
    public final void copyCommandToClipboard(String command) {
        ClipboardManager clipboardManager = SystemServices.INSTANCE.getClipboardManager(getContext());
        // setPrimaryClip replaces whatever was on the clipboard before.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", command));
        Context context = getContext();
        if (context != null) {
            Toasts.show(context, R.string.wss_item_pc_step_4_toast);
        }
    }

    /**
     * The ADB URL from R.string.wss_item_pc_adb_url is shown through LinkDialog rather than opened
     * directly.
     */
    public final void openAdbUrl() {
        LinkDialog.Companion dialogCompanion = LinkDialog.companion;
        // requireContext() throws IllegalStateException if the fragment is not attached; the other
        // open methods share this rule.
        Context context = requireContext();
        String url = getString(R.string.wss_item_pc_adb_url);
        dialogCompanion.show(context, url);
    }

    /**
     * Called by both the developer-mode and the USB-debugging items; Navigator decides which
     * system screen opens.
     */
    public final void openDeveloperSettings() {
        Navigator navigator = Navigator.INSTANCE;
        Context context = requireContext();
        navigator.openDeveloperSettings(context);
    }

    public final void openAppSettings() {
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        Context context = requireContext();
        // Hands the whole grant to PermissionUtils; this fragment neither checks nor shows its
        // result.
        permissionUtils.grantSecureSettingsWithRoot(context);
    }

    public final void startPcSetupGuide() {
        Navigator navigator = Navigator.INSTANCE;
        Context context = requireContext();
        // The link is the value RemoteConfigKt.getValue returns for WSS_VIA_PC from the default
        // FirebaseRemoteConfig instance. It is read anew on every click and not cached in this
        // fragment.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        navigator.openLink(context, RemoteConfigKt.getValue(remoteConfig, ConfigKey.WSS_VIA_PC));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_secure_settings, container, false);
        // The command text combines R.string.wss_item_pc_description_4 with the package name. The
        // same final string is set on the TextView and copied by the run-command item, so the two
        // always match.
        final String command = getString(R.string.wss_item_pc_description_4, "io.github.welvotec.associativeswipe");

        ((TextView) view.findViewById(R.id.wss_item_pc_command)).setText(command);

        // Every item id must exist in fragment_secure_settings; if findViewById returned null
        // here, the setOnClickListener call would throw.
        view.findViewById(R.id.item_wss_root).setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                SecureSettingsFragment.onRootClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(R.id.item_wss_enable_developer_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecureSettingsFragment.onDeveloperModeClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(R.id.item_wss_enable_usb_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecureSettingsFragment.onUsbDebugClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(R.id.item_wss_enable_install_adb).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecureSettingsFragment.onInstallAdbClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(R.id.item_wss_enable_run_command).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecureSettingsFragment.onRunCommandClicked(SecureSettingsFragment.this, command, view);
            }
        });

        view.findViewById(R.id.item_wss_pc_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecureSettingsFragment.onPcVideoClicked(SecureSettingsFragment.this, view);
            }
        });

        // The view is not kept in a field; the listeners reach the fragment through
        // SecureSettingsFragment.this.
        return view;
    }
}
