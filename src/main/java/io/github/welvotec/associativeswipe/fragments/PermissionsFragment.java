/*
 * Shows a list of permission entries, each of which either asks for a permission directly,
 * delegates to Permissions, or opens a dedicated activity. onCreateView inflates the layout, binds
 * views and click handlers through ButterKnife, and reveals the entries that apply to the running
 * Android version. onResume checks again whether device admin is active and shows or hides the
 * remove-admin button to match.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.tasks.TaskBuilder;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.AccessibilityActivity;
import io.github.welvotec.associativeswipe.activities.AdminActivity;
import io.github.welvotec.associativeswipe.activities.SecureSettingsActivity;
import io.github.welvotec.associativeswipe.utils.Permissions;

public class PermissionsFragment extends Fragment {

    /**
     * Kept so that showPermissionItems can look up entries by id; it is replaced on each
     * onCreateView.
     */
    private View rootView;

    @BindView(R.id.button_delete_permissions_admin)
    View itemDeleteAdmin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the layout is not attached here;
        // the returned view is handed back to the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_permissions, null, false);
        // Binds itemDeleteAdmin and every @OnClick handler in this class to views under rootView.
        ButterKnife.bind(this, rootView);
        showPermissionItems();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Evaluated on every resume, so after coming back from AdminActivity the remove button is
        // visible only while admin is active.
        itemDeleteAdmin.setVisibility(Permissions.isAdminActive(getContext()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only ever makes entries visible and never hides them. For example, on API 28 with admin
     * inactive, neither admin condition holds, so the admin entry keeps the visibility the layout
     * gives it.
     */
    private void showPermissionItems() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rootView.findViewById(R.id.item_can_draw_overlays).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.item_write_settings).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.item_mode_silent).setVisibility(View.VISIBLE);
        }
        // The admin entry appears below API 28 (P), or on any version once admin is already
        // active.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || Permissions.isAdminActive(getContext())) {
            rootView.findViewById(R.id.item_permissions_admin).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.item_write_secure_settings).setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_delete_permissions_admin)
    public void itemDeleteAdminClick(View view) {
        Permissions.removeAdmin(getContext());
        // The button is hidden 400 ms after removeAdmin is called, not immediately.
        TaskBuilder.delay(400L)
                .run(this::hideDeleteAdminItem);
    }

    private void hideDeleteAdminItem() {
        itemDeleteAdmin.setVisibility(View.GONE);
    }

    @OnClick(R.id.item_accessibility)
    public void itemAccessibilityClick(View view) {
        startActivity(new Intent(getContext(), AccessibilityActivity.class));
    }

    @OnClick(R.id.item_can_draw_overlays)
    public void itemCanDrawOverlaysClick(View view) {
        Permissions.requestCanDrawOverlays(getContext());
    }

    @OnClick(R.id.item_write_settings)
    public void itemWriteSettingsClick(View view) {
        Permissions.requestWriteSettings(getContext());
    }

    @OnClick(R.id.item_mode_silent)
    public void itemModeSilentClick(View view) {
        Permissions.requestSilentMode(getContext());
    }

    @OnClick(R.id.item_call_phone)
    public void itemCallClick(View view) {
        // Request code 1 identifies this request when the result is delivered back to the
        // fragment.
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @OnClick(R.id.item_write_secure_settings)
    public void itemWriteSecureSettingsClick(View view) {
        startActivity(new Intent(getContext(), SecureSettingsActivity.class));
    }

    @OnClick(R.id.item_permissions_admin)
    public void itemAdminClick(View view) {
        startActivity(new Intent(getContext(), AdminActivity.class));
    }
}
