package io.github.welvotec.associativeswipe.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.AccessibilityActivity;
import io.github.welvotec.associativeswipe.activities.AdminActivity;
import io.github.welvotec.associativeswipe.activities.PermissionsActivity;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.PanelStyle;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.receivers.AdminReceiver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/** Choosing actions in the chooser dialog and running them through ActionEvaluator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActionsTest.CallPermissionInstrumentation.class)
public class ActionsTest {

    private static final List<String> BUILT_INS = List.of("Nothing", "Launch app", "Shortcut", "Open panel",
            "Search", "Back", "Home", "Recent apps", "Lock screen", "Previous track", "Play / pause", "Next track");

    private App app;
    private PickingFragment target;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = App.getInstance();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN, true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        target = new PickingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void modeZeroListsBuiltInsThenStoredPanelsAndThePickReachesTheTarget() {
        Panel panel = Panel.create(app, PanelStyle.TYPE_APPS_PANEL);
        panel.setTitle("Music");
        App.getComponent().getRepository().addPanel(panel, saved -> { });
        ViewGroup rows = open(0);
        List<String> expected = new ArrayList<>(BUILT_INS);
        expected.add("Music");
        assertEquals(expected, titles(rows));

        rows.getChildAt(BUILT_INS.size()).performClick();
        assertEquals(ActionType.ACTION_OPEN_PANEL, target.chosen.getType());
        assertEquals(String.valueOf(panel.getId()), target.chosen.getData());
    }

    @Test
    public void modesFilterByFlagsAndLeaveUnsupportedTypesOut() {
        assertEquals(BUILT_INS, titles(open(1)));
        List<String> events = List.of("Back", "Home", "Recent apps", "Lock screen", "Previous track",
                "Play / pause", "Next track");
        assertEquals(events, titles(open(2)));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN, false);
        List<String> withoutLock = new ArrayList<>(events);
        withoutLock.remove("Lock screen");
        assertEquals(withoutLock, titles(open(2)));
    }

    @Test
    public void shortcutNeedingCallPhoneAsksForIt() {
        String call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).toUri(0);
        run(new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, "Call", call, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(component(PermissionsActivity.class), started.getComponent());

        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, started).setup().get();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backWithoutTheAccessibilityServiceOpensItsScreen() {
        run(new ActionItem(ActionType.ACTION_BACK, null, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(component(AccessibilityActivity.class), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void lockScreenLocksThroughTheAdminOrAsksForIt() {
        run(new ActionItem(ActionType.ACTION_LOCK_SCREEN, null, null, null));
        assertEquals(component(AdminActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        shadowOf(app.getSystemService(android.app.admin.DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        run(new ActionItem(ActionType.ACTION_LOCK_SCREEN, null, null, null));
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    private ViewGroup open(int mode) {
        ActionChoseDialog dialog = ActionChooser.with(target).setMode(mode).build();
        dialog.showDialog(target.getParentFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().findViewById(R.id.actions_container);
    }

    private static List<String> titles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private void run(ActionItem action) {
        new ActionEvaluator().evaluate(action).execute();
    }

    private ComponentName component(Class<?> activity) {
        return new ComponentName(app, activity);
    }

    /** The chooser's target. */
    public static class PickingFragment extends Fragment implements ActionChoseDialog.ActionChooseListener {
        ActionItem chosen;

        @Override
        public void onActionChosen(ActionItem action) {
            chosen = action;
        }
    }

    /** Refuses ACTION_CALL without CALL_PHONE, as the platform does. */
    @Implements(Instrumentation.class)
    public static class CallPermissionInstrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            if (Intent.ACTION_CALL.equals(intent.getAction())
                    && who.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: starting " + intent + " requires CALL_PHONE");
            }
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }
}
