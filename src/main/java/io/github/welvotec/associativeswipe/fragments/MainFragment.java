/*
 * Settings screen for an overlay swipe service: most rows write one value into the shared
 * AppSettings singleton and then call SwipeService.refresh, reload or redraw, or start and stop
 * the service. onCreateView binds the views with ButterKnife and fetches the settings, and both
 * must be done before any handler runs. onResume copies every stored value back into the widgets.
 * Clicks can land on a whole row or on its inner switch or radio button; a row click flips the
 * switch first, so both paths read the same checked state. The color and size dialogs report back
 * through the two listener interfaces this fragment implements.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.AboutActivity;
import io.github.welvotec.associativeswipe.activities.HideNavBarUsingPCActivity;
import io.github.welvotec.associativeswipe.activities.SecureSettingsActivity;
import io.github.welvotec.associativeswipe.dialogs.ColorDialogFragment;
import io.github.welvotec.associativeswipe.dialogs.NotificationPermissionDialog;
import io.github.welvotec.associativeswipe.dialogs.OverlayPermissionDialog;
import io.github.welvotec.associativeswipe.dialogs.SizeDialogFragment;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight.LayoutMode;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.utils.Permissions;
import io.github.welvotec.associativeswipe.services.SwipeService;
import io.github.welvotec.associativeswipe.navbar.CommandFailedException;
import io.github.welvotec.listeners.OnSeekBarChangeListener;

import java.lang.reflect.InvocationTargetException;

/**
 * Receives ColorDialogFragment and SizeDialogFragment results through onColorChanged and
 * onSizeChanged, because each dialog is created with this fragment as its listener.
 */
public class MainFragment extends Fragment implements ColorDialogFragment.ColorChangeListener,
        SizeDialogFragment.SizeChangeListener {

    @BindView(R.id.item_enable_switch)
    Switch itemEnableSwitch;
    @BindView(R.id.item_hide_in_fullscreen_switch)
    Switch itemHideInFullScreenSwitch;
    @BindView(R.id.item_hide_in_landscape_switch)
    Switch itemHideInLandscapeSwitch;
    @BindView(R.id.item_rotate_angle_switch)
    Switch switchRotateAngle;
    @BindView(R.id.item_hide_nav_bar_switch)
    Switch itemHideNavBarSwitch;
    @BindView(R.id.item_hide_nav_bar)
    View itemHideNavBar;
    @BindView(R.id.item_invisible_switch)
    Switch itemInvisibleSwitch;
    @BindView(R.id.item_vibration_switch)
    Switch itemVibrationSwitch;
    @BindView(R.id.item_notification_switch)
    Switch itemNotificationSwitch;
    @BindView(R.id.seek_bar_vibration_length)
    SeekBar seekBarVibrationLength;
    @BindView(R.id.circle_color)
    ImageView circleColor;
    @BindView(R.id.item_shadow_default_radio_button)
    RadioButton radioButtonShadowDefault;
    @BindView(R.id.item_shadow_material_radio_button)
    RadioButton radioButtonShadowMaterial;
    @BindView(R.id.item_shadow_none_radio_button)
    RadioButton radioButtonShadowNone;
    @BindView(R.id.item_position_bottom_radio_button)
    RadioButton radioButtonPosBottom;
    @BindView(R.id.item_position_left_radio_button)
    RadioButton radioButtonPosLeft;
    @BindView(R.id.item_position_right_radio_button)
    RadioButton radioButtonPosRight;
    @BindView(R.id.item_in_front_of_keyboard_radio_button)
    RadioButton radioButtonInFront;
    @BindView(R.id.item_behind_keyboard_radio_button)
    RadioButton radioButtonBehind;
    @BindView(R.id.item_on_keyboard_radio_button)
    RadioButton radioButtonOnKeyboard;
    @BindView(R.id.seek_bar_bottom_margin)
    SeekBar seekBarBottomMargin;
    @BindView(R.id.positions_container)
    LinearLayout positionsContainer;
    @BindView(R.id.shadows_container)
    LinearLayout shadowsContainer;
    @BindView(R.id.layout_mode_container)
    LinearLayout layoutModeContainer;
    @BindView(R.id.item_size_description)
    TextView descriptionSize;

    /**
     * Assigned in onCreateView, so it stays null until the view exists; every handler and onResume
     * dereference it.
     */
    private AppSettings settings;

    public MainFragment() {
    }

    /**
     * Runs on every progress change, whether from the user or from setProgress in onResume,
     * because fromUser is not checked; each change is stored and the service refreshed at once.
     */
    private void updateBottomMargin(TextView description, SeekBar seekBar, int progress, boolean fromUser) {
        description.setText(getString(R.string.percent, progress));
        settings.setBottomMargin(progress);
        SwipeService.refresh(getContext());
    }

    /**
     * All three buttons are unchecked first, so exactly one is left checked when the id matches a
     * row or button. An unknown id leaves none checked and mode null, and the settings stay as
     * they were. onResume passes the layout-mode container's child at the mode's index, so that
     * child order must match LayoutMode.index. The setter is only called when the mode actually
     * changes.
     */
    private void selectLayoutMode(View item) {
        radioButtonInFront.setChecked(false);
        radioButtonBehind.setChecked(false);
        radioButtonOnKeyboard.setChecked(false);
        LayoutMode mode = null;
        switch (item.getId()) {
            case R.id.item_in_front_of_keyboard:
            case R.id.item_in_front_of_keyboard_radio_button:
                radioButtonInFront.setChecked(true);
                mode = LayoutMode.IN_FRONT_OF_KEYBOARD;
                break;
            case R.id.item_behind_keyboard:
            case R.id.item_behind_keyboard_radio_button:
                radioButtonBehind.setChecked(true);
                mode = LayoutMode.BEHIND_KEYBOARD;
                break;
            case R.id.item_on_keyboard:
            case R.id.item_on_keyboard_radio_button:
                radioButtonOnKeyboard.setChecked(true);
                mode = LayoutMode.ON_KEYBOARD;
                break;
        }
        if (mode != null && mode != settings.getLayoutMode()) {
            settings.setLayoutMode(mode);
        }
    }

    /**
     * Like the bottom margin, this also fires for the programmatic setProgress in onResume and
     * stores the value it shows.
     */
    private void updateVibrationLength(TextView description, SeekBar seekBar, int progress, boolean fromUser) {
        description.setText(getString(R.string.description_item_vibration, progress));
        settings.setVibrationLength(progress);
    }

    /**
     * Writes the width and height into the size row's description string; the values are only
     * shown here, not stored.
     */
    private void updateSizeDescription(int width, int height) {
        descriptionSize.setText(getString(R.string.item_size_description, width, height));
    }

    // Shadow types: 0 = none, 1 = default, 2 = material
    private void selectShadow(View item) {
        // Buttons are cleared before one is checked, keeping the group exclusive without a
        // RadioGroup. Choosing material also forces visibility and full alpha (255), redraws the
        // color circle and unchecks the invisible switch. For example, selecting material while
        // alpha is 128 stores alpha 255 and shadow type 2.
        radioButtonShadowNone.setChecked(false);
        radioButtonShadowDefault.setChecked(false);
        radioButtonShadowMaterial.setChecked(false);
        switch (item.getId()) {
            case R.id.item_shadow_none:
            case R.id.item_shadow_none_radio_button:
                radioButtonShadowNone.setChecked(true);
                settings.setShadowType(0);
                break;
            case R.id.item_shadow_default:
            case R.id.item_shadow_default_radio_button:
                radioButtonShadowDefault.setChecked(true);
                settings.setShadowType(1);
                break;
            case R.id.item_shadow_material:
            case R.id.item_shadow_material_radio_button:
                radioButtonShadowMaterial.setChecked(true);
                settings.setInvisible(false);
                settings.setAlpha(255);
                settings.setShadowType(2);
                updateColorIndicator(settings.getColor(), settings.getAlpha());
                itemInvisibleSwitch.setChecked(false);
                break;
        }
    }

    /**
     * A fresh LayerDrawable is loaded on each call. Only its layer with id indicator is faded to
     * the given alpha (0–255) and tinted, so the circle's other layers keep their own look.
     */
    private void updateColorIndicator(int color, int alpha) {
        LayerDrawable circle = (LayerDrawable) getResources()
                .getDrawable(R.drawable.fragment_all_color_indicator);
        Drawable indicator = circle.findDrawableByLayerId(R.id.indicator);
        indicator.setAlpha(alpha);
        DrawableTint.tint(indicator, color);
        circleColor.setImageDrawable(circle);
    }

    /**
     * Stores Gravity.BOTTOM, START or END; onResume maps a stored START or END back to the left or
     * right button and any other value to bottom.
     */
    private void selectPosition(View item) {
        radioButtonPosBottom.setChecked(false);
        radioButtonPosLeft.setChecked(false);
        radioButtonPosRight.setChecked(false);
        switch (item.getId()) {
            case R.id.item_position_bottom:
            case R.id.item_position_bottom_radio_button:
                radioButtonPosBottom.setChecked(true);
                settings.setPosition(Gravity.BOTTOM);
                break;
            case R.id.item_position_left:
            case R.id.item_position_left_radio_button:
                radioButtonPosLeft.setChecked(true);
                settings.setPosition(Gravity.START);
                break;
            case R.id.item_position_right:
            case R.id.item_position_right_radio_button:
                radioButtonPosRight.setChecked(true);
                settings.setPosition(Gravity.END);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not applied; binding
        // must come right after inflation, because every annotated field and handler depends on
        // it.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_main, null, false);
        ButterKnife.bind(this, view);

        settings = AppSettings.getInstance();

        // Both descriptions start at 0. SeekBar only notifies when the progress actually changes,
        // so when onResume sets a stored 0 the listener stays silent and this text is already
        // correct.
        TextView descriptionVibration = view.findViewById(R.id.description_vibration);
        descriptionVibration.setText(getString(R.string.description_item_vibration, 0));
        // The lambda is cast to the project's single-method listener type so that it can be passed
        // where a SeekBar.OnSeekBarChangeListener is expected.
        seekBarVibrationLength.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) ->
                updateVibrationLength(descriptionVibration, seekBar, progress, fromUser));

        TextView descriptionBottomMargin = view.findViewById(R.id.description_bottom_margin);
        descriptionBottomMargin.setText(getString(R.string.percent, 0));
        seekBarBottomMargin.setOnSeekBarChangeListener((OnSeekBarChangeListener) (seekBar, progress, fromUser) ->
                updateBottomMargin(descriptionBottomMargin, seekBar, progress, fromUser));

        // The hide-navigation-bar row is removed from the layout on Android 9 (API 28) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            itemHideNavBar.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.item_about)
    public void itemAboutClick() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    @OnClick(R.id.item_color)
    public void itemColorClick(View item) {
        // The dialog receives one ARGB int built by setting the stored alpha into the stored
        // color.
        ColorDialogFragment
                .newInstance(MainFragment.this,
                        ColorUtils.setAlphaComponent(settings.getColor(),
                                settings.getAlpha()))
                .show(getFragmentManager());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_enable_switch, R.id.item_enable})
    public void itemEnableClick(View item) {
        // A row click flips the switch here; a direct switch click has already flipped it, so both
        // cases then read the new state.
        if (item.getId() == R.id.item_enable) {
            itemEnableSwitch.setChecked(!itemEnableSwitch.isChecked());
        }
        boolean enabled = itemEnableSwitch.isChecked();
        // Without overlay permission, enabling is reverted and a permission dialog shown, while
        // disabling needs no service call. The stored flag is read from the switch afterwards, so
        // a reverted attempt is saved as false.
        if (!Permissions.isOverlayGranted(getContext())) {
            if (enabled) {
                itemEnableSwitch.setChecked(false);
                new OverlayPermissionDialog(getContext()).show();
            }
        } else {
            if (enabled) {
                getActivity().startService(new Intent(getContext(), SwipeService.class));
            } else {
                getActivity().stopService(new Intent(getContext(), SwipeService.class));
            }
        }
        settings.setEnabled(itemEnableSwitch.isChecked());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_hide_in_fullscreen_switch, R.id.item_hide_in_fullscreen})
    public void itemHideInFullScreenClick(View item) {
        // Only stored; unlike the landscape option, no service refresh follows.
        if (item.getId() == R.id.item_hide_in_fullscreen) {
            itemHideInFullScreenSwitch.setChecked(!itemHideInFullScreenSwitch.isChecked());
        }
        settings.setHideInFullScreen(itemHideInFullScreenSwitch.isChecked());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_hide_in_landscape_switch, R.id.item_hide_in_landscape})
    public void itemHideInLandscapeClick(View item) {
        if (item.getId() == R.id.item_hide_in_landscape) {
            itemHideInLandscapeSwitch.setChecked(!itemHideInLandscapeSwitch.isChecked());
        }
        settings.setHideInLandscape(itemHideInLandscapeSwitch.isChecked());
        SwipeService.refresh(getContext());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_hide_nav_bar_switch, R.id.item_hide_nav_bar})
    public void itemHideNavBarClick(View item) {
        // Without secure-settings permission the switch is forced off and the permission screen
        // opened, and the stored flag is left untouched.
        if (!Permissions.hasSecureSettings(getActivity())) {
            itemHideNavBarSwitch.setChecked(false);
            startActivity(new Intent(getContext(), SecureSettingsActivity.class));
        } else {
            if (item.getId() == R.id.item_hide_nav_bar) {
                itemHideNavBarSwitch.setChecked(!itemHideNavBarSwitch.isChecked());
            }
            try {
                // Each failure path resets the switch to off before the flag is saved, so the
                // stored value always matches what the switch shows. An InvocationTargetException
                // sends the user to the secure-settings screen; the other two errors show a toast.
                NavBarHeight.setHidden(itemHideNavBarSwitch.isChecked());
            } catch (InvocationTargetException e) {
                itemHideNavBarSwitch.setChecked(false);
                startActivity(new Intent(getContext(), SecureSettingsActivity.class));
            } catch (CommandFailedException e) {
                itemHideNavBarSwitch.setChecked(false);
                Toast.makeText(getContext(), R.string.command_failed, Toast.LENGTH_SHORT).show();
            } catch (IllegalAccessException e) {
                itemHideNavBarSwitch.setChecked(false);
                Toast.makeText(getContext(), R.string.access_failed, Toast.LENGTH_SHORT).show();
            }
            settings.setHideNavBar(itemHideNavBarSwitch.isChecked());
        }
    }

    @OnClick(R.id.item_hide_nav_bar_pc)
    public void itemHideNavBarUsingPC() {
        startActivity(new Intent(getContext(), HideNavBarUsingPCActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_invisible_switch, R.id.item_invisible})
    public void itemInvisibleClick(View item) {
        if (item.getId() == R.id.item_invisible) {
            itemInvisibleSwitch.setChecked(!itemInvisibleSwitch.isChecked());
        }
        // Turning invisibility on while the material shadow is active switches to the default
        // shadow, because the material branch of selectShadow requires a visible, opaque handle.
        boolean checked = itemInvisibleSwitch.isChecked();
        settings.setInvisible(checked);
        if (settings.getShadowType() == 2 && checked) {
            selectShadow(radioButtonShadowDefault);
        }
        SwipeService.refresh(getContext());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_notification_switch, R.id.item_notification})
    public void itemNotificationClick(View item) {
        if (item.getId() == R.id.item_notification) {
            itemNotificationSwitch.setChecked(!itemNotificationSwitch.isChecked());
        }
        // The early return skips work when the switch already matches the stored value. Only with
        // notification access is the value saved and the service reloaded.
        boolean checked = itemNotificationSwitch.isChecked();
        if (checked == settings.isNotificationEnabled()) return;
        if (Permissions.hasNotificationAccess(getContext())) {
            settings.setNotificationEnabled(checked);
            SwipeService.reload(getContext());
        } else if (!checked) {
            itemNotificationSwitch.setChecked(true);
            new NotificationPermissionDialog(getContext()).show();
        }
    }

    @OnClick(R.id.item_size)
    public void itemSizeClick(View item) {
        SizeDialogFragment
                .newInstance(MainFragment.this)
                .show(getFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The enable switch and flag follow whether the service is actually running, not the last
        // stored value, so a service stopped elsewhere shows as off.
        if (ClipboardHelper.isServiceRunning(getContext(), SwipeService.class)) {
            itemEnableSwitch.setChecked(true);
            settings.setEnabled(true);
        } else {
            itemEnableSwitch.setChecked(false);
            settings.setEnabled(false);
        }
        // Without notification access the stored flag is forced to true, which is the state
        // itemNotificationClick expects when access is missing.
        if (!Permissions.hasNotificationAccess(getActivity())) {
            settings.setNotificationEnabled(true);
        }

        // Setting the vibration switch here also fires onItemVibrationCheckedChanged, which writes
        // the same value back.
        itemInvisibleSwitch.setChecked(settings.isInvisible());
        itemVibrationSwitch.setChecked(settings.isVibrationEnabled());
        itemNotificationSwitch.setChecked(settings.isNotificationEnabled());
        itemHideInFullScreenSwitch.setChecked(settings.isHideInFullScreen());
        itemHideInLandscapeSwitch.setChecked(settings.isHideInLandscape());
        switchRotateAngle.setChecked(settings.isRotateAngle());
        // Indexes the shadow container by the stored type (0 none, 1 default, 2 material), so the
        // children must sit in that order. If the stored type is material, the material branch of
        // selectShadow runs again and forces visibility and full alpha.
        selectShadow(shadowsContainer.getChildAt(settings.getShadowType()));
        selectLayoutMode(layoutModeContainer.getChildAt(settings.getLayoutMode().index));
        int position = settings.getPosition();
        // Passes a radio button instead of a row; selectPosition accepts either id.
        selectPosition(position == Gravity.START ? radioButtonPosLeft : position == Gravity.END ? radioButtonPosRight :  radioButtonPosBottom);
        updateColorIndicator(settings.getColor(), settings.getAlpha());
        updateSizeDescription(settings.getWidth(), settings.getHeight());
        itemHideNavBarSwitch.setChecked(settings.isHideNavBar());

        // A progress change here triggers the listeners set in onCreateView, which store the value
        // and, for the margin, refresh the service.
        seekBarVibrationLength.setProgress(settings.getVibrationLength());
        seekBarBottomMargin.setProgress(settings.getBottomMargin());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.item_rotate_angle_switch, R.id.item_rotate_angle})
    public void onItemRotateAngleClick(View item) {
        // The rotate-angle option reloads the service rather than refreshing it, as do layout mode
        // and position.
        if (item.getId() == R.id.item_rotate_angle) {
            switchRotateAngle.setChecked(!switchRotateAngle.isChecked());
        }
        settings.setRotateAngle(switchRotateAngle.isChecked());
        SwipeService.reload(getContext());
    }

    /**
     * Bound to checked-state changes rather than clicks, so programmatic changes in onResume are
     * stored too; no service call follows.
     */
    @OnCheckedChanged(R.id.item_vibration_switch)
    public void onItemVibrationCheckedChanged(boolean isChecked) {
        settings.setVibrationEnabled(isChecked);
    }

    /**
     * Both the rows and their radio buttons are routed to selectLayoutMode, which tells them apart
     * by id.
     */
    @OnClick({R.id.item_in_front_of_keyboard_radio_button, R.id.item_behind_keyboard_radio_button,
            R.id.item_on_keyboard_radio_button, R.id.item_in_front_of_keyboard, R.id.item_behind_keyboard, R.id.item_on_keyboard})
    public void onRadioButtonLayoutModeClick(View item) {
        selectLayoutMode(item);
        SwipeService.reload(getContext());
    }

    @OnClick({R.id.item_position_bottom_radio_button, R.id.item_position_left_radio_button,
            R.id.item_position_right_radio_button, R.id.item_position_bottom, R.id.item_position_left, R.id.item_position_right})
    public void onRadioButtonPositionClick(View item) {
        selectPosition(item);
        SwipeService.reload(getContext());
    }

    /**
     * A shadow change only refreshes the service, while position and layout-mode changes reload
     * it.
     */
    @OnClick({R.id.item_shadow_none_radio_button, R.id.item_shadow_default_radio_button,
            R.id.item_shadow_material_radio_button, R.id.item_shadow_default, R.id.item_shadow_material, R.id.item_shadow_none})
    public void onRadioButtonShadowClick(View item) {
        selectShadow(item);
        SwipeService.refresh(getContext());
    }

    @Override
    public void onColorChanged(int color, int alpha) {
        // Color and alpha are stored before the shadow check reads the stored type. Example: with
        // material (type 2) and alpha 128, the type drops to 1 and the service is refreshed; at
        // alpha 255, or with another shadow, only a redraw is requested.
        settings.setColor(color);
        settings.setAlpha(alpha);
        updateColorIndicator(color, alpha);
        // The material shadow needs an opaque color; fall back to the default shadow
        if (settings.getShadowType() == 2 && alpha != 255) {
            settings.setShadowType(1);
            selectShadow(radioButtonShadowDefault);
            SwipeService.refresh(getActivity());
        } else {
            SwipeService.redraw(getActivity());
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Both dimensions are stored before the service is refreshed, so the refresh can see the
        // new size.
        settings.setWidth(width);
        settings.setHeight(height);
        updateSizeDescription(width, height);
        SwipeService.refresh(getActivity());
    }
}
