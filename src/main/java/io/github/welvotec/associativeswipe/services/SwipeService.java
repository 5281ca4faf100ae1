/*
 * Keeps a small overlay window at a screen edge and turns swipes on it into the actions stored in
 * AppSettings. onCreate builds the window, a padded FrameLayout holding the handle view, then adds
 * it and sets the foreground state. While the service exists, refresh, reload and redraw re-read
 * the settings through updateWindow, addWindow and drawHandle. layoutParams works out the absolute
 * edge, stores it in edge and sets the window's size, gravity and visibility. recognise later
 * reads that edge to turn a touch's start and end points into a Gesture, which run executes after
 * an optional vibration.
 */
package io.github.welvotec.associativeswipe.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.ColorUtils;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight.LayoutMode;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.utils.Permissions;

/**
 * The swipe handle: a small window drawn over other apps at a screen edge, placed and drawn from
 * AppSettings. A swipe on it runs the action stored for the gesture. It runs in the foreground with
 * a notification while the notification setting is on or the app has no notification access.
 */
public class SwipeService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "swipe_service";
    /** Clockwise, so a display turned by r quarter turns shows a device edge r places earlier. */
    private static final int[] EDGES = {Gravity.TOP, Gravity.RIGHT, Gravity.BOTTOM, Gravity.LEFT};
    /** Shortest swipe and shortest long swipe out, in dp. */
    private static final int SWIPE_DP = 16;
    /**
     * At density 2 a gesture needs more than 32 px, and a long swipe out needs at least 240 px.
     * Both thresholds are converted with dp() on every touch.
     */
    private static final int LONG_SWIPE_DP = 120;
    /** Room around the handle for its shadow, in dp. */
    private static final int SHADOW_DP = 4;
    /**
     * Translucent black, drawn behind the whole padded window when the shadow type is 1.
     */
    private static final int SHADOW_COLOR = 0x40000000;

    /**
     * Set in onCreate and cleared in onDestroy. The static refresh, reload and redraw go through
     * it and do nothing while it is null.
     */
    private static SwipeService instance;

    private AppSettings settings;
    private WindowManager windowManager;
    private FrameLayout window;
    private View handle;
    /** The absolute edge the handle is on now. */
    private int edge;
    /**
     * Set from the system UI visibility listener and read by layoutParams for the
     * hide-in-full-screen setting.
     */
    private boolean fullScreen;
    /**
     * Raw screen position of the last ACTION_DOWN, kept until the matching ACTION_UP.
     */
    private float downX;
    private float downY;

    /** Applies the size, margin, visibility and look settings to the running handle. */
    public static void refresh(Context context) {
        if (instance != null) {
            instance.updateWindow();
        }
    }

    /** Places the running handle anew (position, keyboard mode, rotation) and sets its notification. */
    public static void reload(Context context) {
        if (instance != null) {
            // The window is removed before it is added again, since WindowManager refuses a view
            // that is already attached.
            instance.windowManager.removeView(instance.window);
            instance.addWindow();
            // The notification setting may have changed as well, so the foreground state is set
            // again.
            instance.updateForeground();
        }
    }

    /** Draws the running handle with the stored colour. */
    public static void redraw(Context context) {
        if (instance != null) {
            instance.drawHandle();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = AppSettings.getInstance();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        window = new FrameLayout(this);
        // Padding on every side leaves room for the shadow, and with padding clipping off, the
        // handle's elevation shadow can draw into it.
        int shadow = dp(SHADOW_DP);
        window.setPadding(shadow, shadow, shadow, shadow);
        window.setClipToPadding(false);
        handle = new View(this);
        window.addView(handle);
        // Touches anywhere on the window, padding included, go to onTouch.
        window.setOnTouchListener(this::onTouch);
        // When the system hides or shows its bars, layoutParams runs again so the
        // hide-in-full-screen setting takes effect.
        window.setOnSystemUiVisibilityChangeListener(visibility -> {
            fullScreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
            updateWindow();
        });
        // addWindow needs window, handle and settings in place. updateForeground follows so the
        // notification matches the settings from the start.
        addWindow();
        updateForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it recreates it, and onCreate adds the window again.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation and layout direction change the absolute edge, and landscape may hide the
        // handle, so the layout is worked out again.
        updateWindow();
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(window);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void addWindow() {
        drawHandle();
        // Drawing comes first so the window shows the current look as soon as it is added.
        windowManager.addView(window, layoutParams());
    }

    private void updateWindow() {
        drawHandle();
        // updateViewLayout changes an attached window in place, so addWindow must have run before
        // this.
        windowManager.updateViewLayout(window, layoutParams());
    }

    private void drawHandle() {
        boolean invisible = settings.isInvisible();
        int shadowType = settings.getShadowType();
        // An invisible handle is drawn transparent but stays touchable. Otherwise the stored
        // colour gets the stored alpha: 0xFF3F51B5 with alpha 128 becomes 0x803F51B5.
        handle.setBackground(roundRect(invisible ? Color.TRANSPARENT
                : ColorUtils.setAlphaComponent(settings.getColor(), settings.getAlpha())));
        // Shadow type 2 uses the view's own elevation, type 1 a flat translucent rectangle behind
        // the padded window, and type 0 neither. An invisible handle never gets the type 1
        // backdrop.
        handle.setElevation(shadowType == 2 ? dp(SHADOW_DP) : 0);
        window.setBackground(shadowType == 1 && !invisible ? roundRect(SHADOW_COLOR) : null);
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is half the handle's thickness, which rounds its short ends into semicircles.
        // At height 16 and density 2 it is 16 px.
        drawable.setCornerRadius(dp(settings.getHeight()) / 2f);
        drawable.setColor(color);
        return drawable;
    }

    private WindowManager.LayoutParams layoutParams() {
        // This also updates the edge field, and recognise relies on that field matching the
        // window's current placement.
        edge = currentEdge();
        boolean horizontal = edge == Gravity.TOP || edge == Gravity.BOTTOM;
        // Both sizes include the shadow padding on each side. At width 120, height 16 and density
        // 2, along is 240 + 16 = 256 px and across is 32 + 16 = 48 px, so a bottom handle is 256
        // by 48 px.
        int along = dp(settings.getWidth()) + 2 * dp(SHADOW_DP);
        int across = dp(settings.getHeight()) + 2 * dp(SHADOW_DP);
        LayoutMode mode = settings.getLayoutMode();
        // The handle is hidden when full screen is reported and that setting is on, or when the
        // screen is in landscape and that setting is on.
        boolean hidden = settings.isHideInFullScreen() && fullScreen || settings.isHideInLandscape()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                // Without this flag the handle is above the keyboard; with it, behind or moved by it.
                | (mode != LayoutMode.IN_FRONT_OF_KEYBOARD ? WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM : 0)
                | (hidden ? WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE : 0);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                horizontal ? along : across, horizontal ? across : along,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                flags, PixelFormat.TRANSLUCENT);
        // On the top or bottom edge the handle is centred; on a side edge it sits at the bottom. y
        // therefore counts from the bottom of the screen, except on the top edge, where it counts
        // from the top.
        params.gravity = edge | (horizontal ? Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM);
        // The percentage is multiplied before dividing, so integer division drops only the final
        // fraction. 10 percent of 2000 px gives 200 px.
        params.y = getResources().getDisplayMetrics().heightPixels * settings.getBottomMargin() / 100;
        // ADJUST_RESIZE lets the keyboard move the window in ON_KEYBOARD mode; the other modes
        // leave the window where it is.
        params.softInputMode = mode == LayoutMode.ON_KEYBOARD
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        // Hiding also sets NOT_TOUCHABLE in the flags above, so touches at that spot reach
        // whatever is below.
        window.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return params;
    }

    /**
     * The stored position as an absolute edge. Unless the handle rotates with the screen, it stays
     * on the same edge of the device while the display turns.
     */
    private int currentEdge() {
        // Any stored value other than START or END counts as the bottom edge.
        int position = settings.getPosition();
        // START and END are resolved against the layout direction, so START is LEFT in
        // left-to-right and RIGHT in right-to-left. The mask keeps only LEFT or RIGHT, so the
        // value matches an EDGES entry.
        int edge = position == Gravity.START || position == Gravity.END
                ? Gravity.getAbsoluteGravity(position, getResources().getConfiguration().getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK : Gravity.BOTTOM;
        if (settings.isRotateAngle()) {
            return edge;
        }
        // edge is always LEFT, RIGHT or BOTTOM here, so the search stops inside EDGES.
        int index = 0;
        while (EDGES[index] != edge) {
            index++;
        }
        // Display rotation runs from 0 to 3, and adding EDGES.length keeps the remainder
        // non-negative. A bottom handle at rotation 1 gives index (2 - 1 + 4) % 4 = 1, which is
        // RIGHT.
        return EDGES[(index - windowManager.getDefaultDisplay().getRotation() + EDGES.length) % EDGES.length];
    }

    private boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are used so start and end are measured in the same screen space.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Moves in between are ignored: only the straight line from down to up decides the
            // gesture, and a cancelled touch runs nothing.
            Gesture gesture = recognise(event.getRawX() - downX, event.getRawY() - downY);
            if (gesture != null) {
                run(gesture);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the touch coming to this
        // listener.
        return true;
    }

    /** Out is away from the edge; along is back when left on a horizontal edge or up on a side. */
    private Gesture recognise(float dx, float dy) {
        // out is positive when the finger moved away from the edge: down from the top, right from
        // the left, left from the right, up from the bottom.
        float out = edge == Gravity.TOP ? dy : edge == Gravity.LEFT ? dx : edge == Gravity.RIGHT ? -dx : -dy;
        float along = edge == Gravity.TOP || edge == Gravity.BOTTOM ? dx : dy;
        // out wins ties with along. On the bottom edge at density 2, dx 20 and dy -300 give out
        // 300, which is over 32 and at least 240, so LONG_SWIPE_OUT. dx 50 and dy -10 give out 10,
        // so along 50 makes SWIPE_ALONG_FORWARD.
        if (out > dp(SWIPE_DP) && out >= Math.abs(along)) {
            return out >= dp(LONG_SWIPE_DP) ? Gesture.LONG_SWIPE_OUT : Gesture.SWIPE_OUT;
        }
        if (Math.abs(along) > dp(SWIPE_DP)) {
            return along < 0 ? Gesture.SWIPE_ALONG_BACK : Gesture.SWIPE_ALONG_FORWARD;
        }
        // Movement of 16 dp or less in both directions counts as a tap and runs nothing.
        return null;
    }

    private void run(Gesture gesture) {
        int length = settings.getVibrationLength();
        // A length of 0 turns vibration off even when vibration is enabled.
        if (settings.isVibrationEnabled() && length > 0) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(length, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(length);
            }
        }
        // Vibration starts before the action runs. A gesture never set maps to ACTION_NONE through
        // getAction.
        App.getComponent().getActionEvaluator().evaluate(settings.getAction(gesture)).execute();
    }

    private void updateForeground() {
        // The notification is shown when the user wants it or when the app lacks notification
        // listener access. With access granted and the setting off, the service leaves the
        // foreground state.
        if (settings.isNotificationEnabled() || !Permissions.hasNotificationAccess(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs its channel to exist first, so the channel
                // is created, at minimum importance, every time this runs.
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.notification_channel_swipe_service), NotificationManager.IMPORTANCE_MIN));
            }
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_swipe_service_text))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build());
        } else {
            // Passing true also removes the notification.
            stopForeground(true);
        }
    }

    private int dp(int value) {
        // The result is rounded to the nearest pixel: 16 dp at density 2.625 gives 42 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
