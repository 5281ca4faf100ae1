/*
 * Adds a one-shot switch to the bottom sheet behaviour. After setSkipNextLayout(true), the next
 * onLayoutChild call reports the child as handled without letting BottomSheetBehavior position it.
 * It then clears the flag so later passes run normally.
 */
package io.github.welvotec.associativeswipe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    // When set, the next layout pass is skipped once
    private boolean skipNextLayout = false;

    public CustomBottomSheetBehavior() {
    }


    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (skipNextLayout) {
            skipNextLayout = false;
            // Returning true tells CoordinatorLayout the child is handled, so it does not lay it
            // out itself either.
            return true;
        } else {
            return super.onLayoutChild(parent, child, layoutDirection);
        }
    }

    public void setSkipNextLayout(boolean skipNextLayout) {
        this.skipNextLayout = skipNextLayout;
    }
}
