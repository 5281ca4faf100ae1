package io.github.welvotec.associativeswipe.ui.screens.securesettings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import res.Ids;
import res.Layouts;
import res.Strings;

import j4.e_2;

import navigation.Navigator;

import config.ConfigKey;
import config.RemoteConfigKt;

import dialogs.LinkDialog;

import utils.PermissionUtils;
import utils.SystemServices;

import widgets.Toasts;

import xe.p_2;

/**
 * Setup steps for secure settings. Each step is a clickable item wired up in d1.
 */
public final class SecureSettingsFragment extends e_2 {

    /**
     * The root item calls openAppSettings, which asks PermissionUtils to grant secure settings
     * with root.
     */
    public static final void onRootClicked(SecureSettingsFragment this$0, View view) {
        p_2.e(this$0, "this$0");
        this$0.openAppSettings();
    }

    /**
     * The developer-mode and USB-debug items both open the same developer settings screen.
     */
    public static final void onDeveloperModeClicked(SecureSettingsFragment this$0, View view) {
        p_2.e(this$0, "this$0");
        this$0.openDeveloperSettings();
    }

    public static final void onUsbDebugClicked(SecureSettingsFragment this$0, View view) {
        p_2.e(this$0, "this$0");
        this$0.openDeveloperSettings();
    }

    public static final void onInstallAdbClicked(SecureSettingsFragment this$0, View view) {
        p_2.e(this$0, "this$0");
        this$0.openAdbUrl();
    }

    /**
     * The command is captured once in d1 and passed in here, so the click copies exactly the text
     * shown.
     */
    public static final void onRunCommandClicked(SecureSettingsFragment this$0, String cmd, View view) {
        p_2.e(this$0, "this$0");
        p_2.e(cmd, "$cmd");
        this$0.copyCommandToClipboard(cmd);
    }

    public static final void onPcVideoClicked(SecureSettingsFragment this$0, View view) {
        p_2.e(this$0, "this$0");
        this$0.startPcSetupGuide();
    }

    /**
     * Copies the command as plain text with the clip label "label". The toast is shown only when
     * b0() returns a context.
     */
    public final void copyCommandToClipboard(String command) {
        ClipboardManager clipboardManager = SystemServices.INSTANCE.getClipboardManager(b0());
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", command));
        Context context = b0();
        if (context != null) {
            Toasts.show(context, Strings.wss_item_pc_step_4_toast);
        }
    }

    /**
     * The ADB URL from Strings.wss_item_pc_adb_url is shown through LinkDialog rather than opened
     * directly.
     */
    public final void openAdbUrl() {
        LinkDialog.Companion dialogCompanion = LinkDialog.companion;
        Context context = d2();
        p_2.d(context, "requireContext(...)");
        String url = A0(Strings.wss_item_pc_adb_url);
        p_2.d(url, "getString(...)");
        dialogCompanion.show(context, url);
    }

    public final void openDeveloperSettings() {
        Navigator navigator = Navigator.INSTANCE;
        Context context = d2();
        p_2.d(context, "requireContext(...)");
        navigator.openDeveloperSettings(context);
    }

    public final void openAppSettings() {
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        Context context = d2();
        p_2.d(context, "requireContext(...)");
        permissionUtils.grantSecureSettingsWithRoot(context);
    }

    /**
     * The guide link is read from remote config under ConfigKey.WSS_VIA_PC on each click.
     */
    public final void startPcSetupGuide() {
        Navigator navigator = Navigator.INSTANCE;
        Context context = d2();
        p_2.d(context, "requireContext(...)");
        oa.i_2 remoteConfig = oa.i_2.i();
        p_2.d(remoteConfig, "getInstance(...)");
        navigator.openLink(context, RemoteConfigKt.getValue(remoteConfig, ConfigKey.WSS_VIA_PC));
    }

    @Override
    public View d1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p_2.e(inflater, "inflater");
        View view = inflater.inflate(Layouts.fragment_secure_settings, container, false);
        // The command text combines Strings.wss_item_pc_description_4 with the package name. The
        // same final string is set on the TextView and copied by the run-command item, so the two
        // always match.
        final String command = B0(Strings.wss_item_pc_description_4, "io.github.welvotec.associativeswipe");
        p_2.d(command, "getString(...)");

        ((TextView) view.findViewById(Ids.wss_item_pc_command)).setText(command);

        view.findViewById(Ids.item_wss_root).setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                SecureSettingsFragment.onRootClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(Ids.item_wss_enable_developer_mode).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecureSettingsFragment.onDeveloperModeClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(Ids.item_wss_enable_usb_debug).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecureSettingsFragment.onUsbDebugClicked(SecureSettingsFragment.this, view);
            }
        });

        view.findViewById(Ids.item_wss_enable_install_adb).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecureSettingsFragment.onInstallAdbClicked(SecureSettingsFragment.this, view);
            }
        });

        // Uses the captured command instead of reading the TextView, so later edits to the view do
        // not change what is copied.
        view.findViewById(Ids.item_wss_enable_run_command).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecureSettingsFragment.onRunCommandClicked(SecureSettingsFragment.this, command, view);
            }
        });

        view.findViewById(Ids.item_wss_pc_video).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SecureSettingsFragment.onPcVideoClicked(SecureSettingsFragment.this, view);
            }
        });

        p_2.b(view);
        return view;
    }
}
