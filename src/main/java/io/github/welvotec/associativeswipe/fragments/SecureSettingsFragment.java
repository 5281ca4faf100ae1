package io.github.welvotec.associativeswipe.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.Permissions;

/**
 * Setup screen made of clickable steps: settings, download link, copying a command, a video link
 * and a root option.
 */
public class SecureSettingsFragment extends d_2 {

    @BindView
    TextView textViewPCCommand;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secure_settings, container);
        ButterKnife.bind(this, view);
        // The package name string is formatted into the command text. itemADBCommandClick copies
        // that text.
        textViewPCCommand.setText(a(R.string.wss_item_pc_description_4,
                new Object[]{"io.github.example.associativeswipe"}));
        return view;
    }

    @OnClick
    void itemDownloadSDKClick(View view) {
        SearchFragment.searchWeb(q(), a_(R.string.wss_item_pc_adb_url));
    }

    @OnClick
    void itemVideoInstructionClick(View view) {
        IntentHelper.openUrl(q(), com.google.firebase.remoteconfig.a_2.a().a("fragment_wss_item_pc_video"));
    }


    @OnClick
    void itemADBCommandClick(View view) {
        // Copies exactly the text that is shown, so the clipboard matches what the user reads.
        ClipData clip = ClipData.newPlainText("label", textViewPCCommand.getText().toString());
        ClipboardManager clipboard = ClipboardHelper.getClipboardManager(q());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(q(), R.string.wss_item_pc_step_4_toast, Toast.LENGTH_SHORT).show();
    }

    @OnClick
    void itemOpenSettingsClick(View view) {
        IntentHelper.openSettings(q());
    }

    @OnClick
    void itemRootClick(View view) {
        Permissions.grantWithRoot(q());
    }
}
