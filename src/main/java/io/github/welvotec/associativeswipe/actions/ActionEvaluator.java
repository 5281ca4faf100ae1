package io.github.welvotec.associativeswipe.actions;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.actions.model.base.ActionResult;
import io.github.welvotec.associativeswipe.activities.AccessibilityActivity;
import io.github.welvotec.associativeswipe.activities.AdminActivity;
import io.github.welvotec.associativeswipe.activities.PermissionsActivity;
import io.github.welvotec.associativeswipe.activities.SearchActivity;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.panels.base.BasePanel;
import io.github.welvotec.associativeswipe.services.SwipeAccessibilityService;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.associativeswipe.utils.Permissions;

import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Turns an action into what running it does.
 */
public class ActionEvaluator {

    private static final int FLAGS_ANYWHERE = ActionResult.FLAG_GESTURE | ActionResult.FLAG_EVENT;

    private final Context context;

    @Inject
    public ActionEvaluator() {
        context = App.getInstance();
    }

    public ActionResult evaluate(ActionItem action) {
        switch (action.getType()) {
            case ACTION_LAUNCH_APP:
                return new ActionResult(ActionResult.FLAG_GESTURE, () -> launchApp(action.getPackageName()));
            case ACTION_LAUNCH_SHORTCUT:
                return new ActionResult(ActionResult.FLAG_GESTURE, () -> launchShortcut(action.getData()));
            case ACTION_OPEN_PANEL:
                return new ActionResult(ActionResult.FLAG_GESTURE, () -> BasePanel.open(context, action.getData()));
            case ACTION_SEARCH:
                return new ActionResult(ActionResult.FLAG_GESTURE, () -> IntentHelper.startActivity(context, SearchActivity.createIntent(context)));
            case ACTION_BACK:
                return new ActionResult(FLAGS_ANYWHERE, () -> performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK));
            case ACTION_HOME:
                return new ActionResult(FLAGS_ANYWHERE, () -> performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME));
            case ACTION_RECENTS:
                return new ActionResult(FLAGS_ANYWHERE, () -> performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS));
            case ACTION_LOCK_SCREEN:
                return new ActionResult(FLAGS_ANYWHERE, this::lockScreen) {
                    @Override
                    public boolean isSupported() {
                        // Devices without device admin cannot lock through it.
                        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN);
                    }
                };
            case ACTION_MEDIA_PREVIOUS:
                return new ActionResult(FLAGS_ANYWHERE, () -> sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            case ACTION_MEDIA_PLAY_PAUSE:
                return new ActionResult(FLAGS_ANYWHERE, () -> sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                    @Override
                    public Drawable getStateIcon() {
                        return DrawableTint.get(ClipboardHelper.getAudioManager(context).isMusicActive()
                                ? R.drawable.ic_state_playing : R.drawable.ic_state_paused);
                    }
                };
            case ACTION_MEDIA_NEXT:
                return new ActionResult(FLAGS_ANYWHERE, () -> sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT));
            default:
                return new ActionResult(ActionResult.FLAG_GESTURE, () -> { });
        }
    }

    private void launchApp(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            IntentHelper.startActivity(context, intent);
        }
    }

    private void launchShortcut(String intentUri) {
        Intent intent;
        try {
            intent = Intent.parseUri(intentUri, 0);
        } catch (URISyntaxException ignored) {
            return;
        }
        try {
            IntentHelper.startActivity(context, intent);
        } catch (SecurityException e) {
            // A direct-call shortcut needs CALL_PHONE, which the user grants on request.
            if (!Intent.ACTION_CALL.equals(intent.getAction())) {
                throw e;
            }
            PermissionsActivity.start(context, Manifest.permission.CALL_PHONE);
        }
    }

    /** Runs the global action through the app's accessibility service, or asks to enable it. */
    private void performGlobalAction(int globalAction) {
        SwipeAccessibilityService service = SwipeAccessibilityService.getInstance();
        if (service != null) {
            service.performGlobalAction(globalAction);
        } else {
            context.startActivity(AccessibilityActivity.INTENTS.createIntent(context));
        }
    }

    /** Locks through the app's device admin, or asks to activate it. */
    private void lockScreen() {
        if (Permissions.isAdminActive(context)) {
            Permissions.getDevicePolicyManager(context).lockNow();
        } else {
            context.startActivity(AdminActivity.companion.createIntent(context));
        }
    }

    private void sendMediaKey(int keyCode) {
        AudioManager audioManager = ClipboardHelper.getAudioManager(context);
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
