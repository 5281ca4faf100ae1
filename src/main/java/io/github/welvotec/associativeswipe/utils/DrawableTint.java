/*
 * Loads drawables through the App context, tints them in place, and draws them into bitmaps.
 */
package io.github.welvotec.associativeswipe.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import io.github.welvotec.associativeswipe.App;

/**
 * Loads and tints drawables.
 */
public class DrawableTint {

    public static Drawable get(int drawableRes) {
        return ContextCompat.getDrawable(App.getInstance(), drawableRes);
    }

    /** Tints the drawable itself (made mutable first) and returns it; null stays null. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives the drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate().setTint(color);
        }
        return drawable;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A bitmap drawable returns its own bitmap rather than a copy, so changes to the result
        // show in the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so they become 1 by 1 px. drawable must
        // not be null here.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing changes the drawable's bounds to the bitmap size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
