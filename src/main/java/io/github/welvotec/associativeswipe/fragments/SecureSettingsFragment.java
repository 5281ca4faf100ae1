/*
 * Shows a list of setup steps whose rows open a web page, open a video link read from Firebase
 * Remote Config, open the settings screen, copy a command built with the app's package name, or
 * call Permissions.grantWithRoot.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.Permissions;

public class SecureSettingsFragment extends Fragment {

    @BindView(R.id.wss_item_pc_command)
    TextView textViewPCCommand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secure_settings, container, false);
        ButterKnife.bind(this, view);
        // Fills the format string with this app's package name, and this displayed text is what
        // itemADBCommandClick copies.
        textViewPCCommand.setText(getString(R.string.wss_item_pc_description_4,
                getContext().getPackageName()));
        return view;
    }

    @OnClick(R.id.item_wss_enable_install_adb)
    void itemDownloadSDKClick(View view) {
        SearchFragment.searchWeb(getContext(), getString(R.string.wss_item_pc_adb_url));
    }

    @OnClick(R.id.item_wss_pc_video)
    void itemVideoInstructionClick(View view) {
        // The link is read from the remote config key at click time.
        IntentHelper.openUrl(getContext(), FirebaseRemoteConfig.getInstance().getString("fragment_wss_item_pc_video"));
    }


    @OnClick(R.id.item_wss_enable_run_command)
    void itemADBCommandClick(View view) {
        // Copies the text currently shown, so the clipboard matches what the user sees. "label" is
        // the clip's description.
        ClipData clip = ClipData.newPlainText("label", textViewPCCommand.getText().toString());
        ClipboardManager clipboard = ClipboardHelper.getClipboardManager(getContext());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.wss_item_pc_step_4_toast, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.item_wss_enable_developer_mode, R.id.item_wss_enable_usb_debug})
    void itemOpenSettingsClick(View view) {
        IntentHelper.openSettings(getContext());
    }

    @OnClick(R.id.item_wss_root)
    void itemRootClick(View view) {
        Permissions.grantWithRoot(getContext());
    }
}
