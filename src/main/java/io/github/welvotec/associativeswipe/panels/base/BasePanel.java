/*
 * Base of every panel drawn over other apps. The constructor works out the foreground and
 * background colours and creates an empty FrameLayout as the window. A subclass calls
 * setContentLayout to inflate its content into that window, and showPanel then adds the window to
 * the WindowManager, fades the content in and starts the subclass's optional refresh. hidePanel
 * stops the refresh and removes the window. open loads a panel by id and picks the subclass from
 * the panel's type.
 */
package io.github.welvotec.associativeswipe.panels.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.panels.AppsPanel;
import io.github.welvotec.associativeswipe.panels.BrightnessPanel;
import io.github.welvotec.associativeswipe.panels.ControlPanel;
import io.github.welvotec.associativeswipe.panels.VolumePanel;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.utils.DrawableTint;

import io.reactivex.disposables.Disposable;

/**
 * A panel drawn over other apps in its own window, at its gravity and width, in the panel's
 * colours and corners. It closes from its hide button, a touch outside, or hidePanel().
 */
public abstract class BasePanel {

    protected final Context context;
    protected final Panel panel;
    protected final AppSettings settings;
    /** Icons, sliders and texts: the foreground, or the button colour on control and media panels that use it. */
    protected final int color;
    /**
     * Null until setContentLayout runs; showPanel and findView need it, so a subclass must call
     * setContentLayout first.
     */
    protected View rootView;

    private final int backgroundColor;
    private final FrameLayout window;
    private final WindowManager windowManager;
    /**
     * The subscription returned by startUpdates, kept so that hidePanel can dispose it.
     */
    private Disposable updates;
    /**
     * Guards removeView, so hidePanel can run twice, from the button and from an outside touch,
     * without removing a window that is not attached.
     */
    private boolean shown;

    public BasePanel(Context context, Panel panel) {
        this.context = context;
        this.panel = panel;
        settings = AppSettings.getInstance();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int foreground = panel.getForegroundColor();
        int background = panel.getBackgroundColor();
        // The same colour rule as the editor's grid: apps panels put the button colour behind
        // their icons, control and media panels on them.
        if (panel.isUseButtonColor()) {
            // Example: an apps panel with the button colour on takes its background from settings
            // and keeps its own foreground. Other panel types ignore the flag.
            switch (panel.getType()) {
                case TYPE_APPS_PANEL:
                    background = settings.getColor();
                    break;
                case TYPE_CONTROL_PANEL:
                case TYPE_MEDIA_PANEL:
                    foreground = settings.getColor();
                    break;
                default:
                    break;
            }
        }
        color = foreground;
        backgroundColor = background;
        window = new FrameLayout(context);
        // The root view receives ACTION_OUTSIDE because showPanel sets FLAG_WATCH_OUTSIDE_TOUCH.
        window.setOnTouchListener(this::onWindowTouch);
    }

    /**
     * Opens the stored panel whose id is the action's data, as the panel class of its kind.
     */
    public static void open(Context context, String panelId) {
        // Long.parseLong throws NumberFormatException when the data is not a number. A missing
        // panel arrives as null and opens nothing.
        App.getComponent().getRepository().loadPanel(Long.parseLong(panelId), panel -> {
            if (panel != null) {
                create(context, panel).showPanel();
            }
        });
    }

    private static BasePanel create(Context context, Panel panel) {
        switch (panel.getType()) {
            case TYPE_APPS_PANEL:
                return new AppsPanel(context, panel);
            case TYPE_VOLUME_PANEL:
                return new VolumePanel(context, panel);
            case TYPE_BRIGHTNESS_PANEL:
                return new BrightnessPanel(context, panel);
            default:
                // Every other type, the media panel included, becomes a ControlPanel.
                return new ControlPanel(context, panel);
        }
    }

    /** Inflates the panel's content; its hide button, if it has one, closes the panel. */
    protected void setContentLayout(int layoutRes) {
        // Inflated against the window so it gets the window's layout params, then attached by
        // addView below.
        rootView = LayoutInflater.from(context).inflate(layoutRes, window, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // The corner radius is stored in dp and converted to pixels for this display.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                panel.getCornerRadius(), context.getResources().getDisplayMetrics()));
        rootView.setBackground(background);
        window.addView(rootView);
        ImageView hideButton = rootView.findViewById(R.id.button_hide_panel);
        if (hideButton != null) {
            // Set to GONE rather than removed when the panel turns it off, so it still gets its
            // tint and listener.
            hideButton.setVisibility(panel.isShowHideButton() ? View.VISIBLE : View.GONE);
            DrawableTint.tint(hideButton.getDrawable(), color);
            hideButton.setOnClickListener(v -> hidePanel());
        }
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /** The window width in pixels. */
    protected int computeWidth() {
        return (int) context.getResources().getDimension(R.dimen.width_all_panel);
    }

    /** The panel's own position, or the handle's edge when it has none. */
    protected int getGravity() {
        // Gravity.NO_GRAVITY (0) means the panel has no position of its own.
        return panel.getPosition() == Gravity.NO_GRAVITY ? settings.getPosition() : panel.getPosition();
    }

    /** The refresh that runs while the panel shows; none by default. */
    protected Disposable startUpdates() {
        return null;
    }

    public void showPanel() {
        // Android O and later require TYPE_APPLICATION_OVERLAY; earlier systems use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(computeWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        int gravity = getGravity();
        // A bottom panel is centred horizontally; any other gravity gets CENTER_VERTICAL added.
        // Example: Gravity.END gives END | CENTER_VERTICAL.
        params.gravity = gravity == Gravity.BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : gravity | Gravity.CENTER_VERTICAL;
        params.screenOrientation = panel.isAutoRotate()
                ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        windowManager.addView(window, params);
        // Set right after addView, so a hide during the fade or the updates still removes the
        // window.
        shown = true;
        rootView.setAlpha(0);
        rootView.animate().alpha(1).setDuration(panel.getAnimDuration());
        // Started only after the window is attached; the result may be null, which hidePanel
        // allows for.
        updates = startUpdates();
    }

    public void hidePanel() {
        if (updates != null) {
            updates.dispose();
            updates = null;
        }
        if (shown) {
            shown = false;
            windowManager.removeView(window);
        }
    }

    private boolean onWindowTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            hidePanel();
        }
        // Returns false so the touch is not consumed and still reaches the content.
        return false;
    }
}
