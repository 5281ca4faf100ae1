/*
 * Shows the steps for hiding the navigation bar with a command run from a PC. onCreateView fills
 * the command text and a height description with the same navigation bar height. Each step row is
 * a click target: two open system settings, one opens a video link taken from Firebase Remote
 * Config, one runs a web search for the ADB download, and one copies the displayed command to the
 * clipboard.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;

public class HideNavBarUsingPCFragment extends Fragment {
    @BindView(R.id.wss_item_pc_command)
    TextView textViewPCCommand;
    @BindView(R.id.text_view_height_description)
    TextView textViewHeightDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hide_nav_bar, container, false);
        ButterKnife.bind(this, root);

        // default height when none is known
        int height = NavBarHeight.getHeight();
        // Zero is treated as "no height known" and replaced by the fallback value.
        if (height == 0) height = 144;

        // Both texts use the same height, so the command the user copies matches the height
        // described on screen.
        textViewPCCommand.setText(getString(R.string.fragment_hide_nav_bar_pc_cmd, height));
        textViewHeightDescription.setText(getString(R.string.fragment_hide_nav_bar_height_description, height));

        return root;
    }

    /**
     * The developer mode row and the USB debugging row share this handler; both lead to the same
     * settings screen.
     */
    @OnClick({R.id.item_wss_enable_developer_mode, R.id.item_wss_enable_usb_debug})
    void itemOpenSettingsClick(View view) {
        IntentHelper.openSettings(getContext());
    }

    @OnClick(R.id.item_wss_pc_video)
    void itemVideoInstructionClick(View view) {
        // The link is read at click time from the Remote Config key
        // "fragment_hide_nav_bar_pc_video".
        IntentHelper.openUrl(getContext(), FirebaseRemoteConfig.getInstance().getString("fragment_hide_nav_bar_pc_video"));
    }

    @OnClick(R.id.item_wss_enable_install_adb)
    void itemDownloadSDKClick(View view) {
        SearchFragment.searchWeb(getContext(), getString(R.string.wss_item_pc_adb_url));
    }

    @OnClick(R.id.item_wss_enable_run_command)
    void itemADBCommandClick(View view) {
        ClipboardManager clipboardManager = ClipboardHelper.getClipboardManager(getContext());
        // Copies the text as currently displayed, so the clipboard holds the command with the
        // height filled in by onCreateView.
        ClipData clipData = ClipData.newPlainText("label", textViewPCCommand.getText().toString());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(getContext(), R.string.wss_item_pc_step_4_toast, Toast.LENGTH_SHORT).show();
    }
}
