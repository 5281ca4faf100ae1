/*
 * Draws LinearLayout dividers itself rather than leaving it to the base class. setDividerDrawable
 * caches the drawable's intrinsic size, and onDraw picks the pass for the orientation. Each pass
 * walks the children that are not GONE and asks shouldDrawDivider whether a divider goes before
 * each one, and whether one goes after the last. The showDividers flags decide the beginning,
 * middle and end cases. In a horizontal layout, positions are mirrored when the layout direction
 * is right-to-left.
 */
package io.github.welvotec.associativeswipe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PanelsLinearLayout extends LinearLayout {

    /**
     * Both sizes are cached by setDividerDrawable from the drawable's intrinsic size; they are
     * zero when no drawable is set.
     */
    private int dividerWidth;
    private int dividerHeight;

    public PanelsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when every child before index is GONE or null, which marks index as the first shown
     * child; always true for index 0.
     */
    private boolean hasNoVisibleChildBefore(int index) {
        for (int i = index - 1; i >= 0; i--) {
            View child = getVirtualChild(i);
            if (child != null && child.getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    private View getLastNonGoneChild() {
        for (int i = getVirtualChildCount() - 1; i >= 0; i--) {
            View child = getVirtualChild(i);
            if (child != null && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Maps straight onto the real children; together with getVirtualChildCount it keeps child
     * indexing for the divider code in one place.
     */
    View getVirtualChild(int index) {
        return getChildAt(index);
    }


    void drawVerticalDividers(Canvas canvas) {
        final int count = getVirtualChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getVirtualChild(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // Puts the divider just above the child's top margin so its lower edge meets
                    // the margin; top 100, margin 8 and height 2 give bounds from 90 to 92.
                    final int top = child.getTop() - lp.topMargin - dividerHeight;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        // Index count stands for the slot after the last child, which selects the end flag.
        if (shouldDrawDivider(count)) {
            final View child = getLastNonGoneChild();
            final int bottom;
            if (child == null) {
                // With every child GONE, the end divider sits just above the bottom padding.
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                bottom = child.getBottom() + lp.bottomMargin;
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    void drawHorizontalDivider(Canvas canvas, int top) {
        getDividerDrawable().setBounds(getPaddingLeft() + getDividerPadding(), top, (getWidth() - getPaddingRight() - getDividerPadding()), top + dividerHeight);
        getDividerDrawable().draw(canvas);
    }

    public boolean isRtl() {
        return this.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }


    void drawHorizontalDividers(Canvas canvas) {
        final int count = getVirtualChildCount();
        final boolean isLayoutRtl = isRtl();
        for (int i = 0; i < count; i++) {
            final View child = getVirtualChild(i);
            if (child != null && child.getVisibility() != GONE) {
                if (shouldDrawDivider(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int position;
                    // In right-to-left order the first child is on the right, so the divider
                    // before a child goes past its right edge and margin.
                    if (isLayoutRtl) {
                        position = child.getRight() + lp.rightMargin;
                    } else {
                        position = child.getLeft() - lp.leftMargin - dividerWidth;
                    }
                    drawVerticalDivider(canvas, position);
                }
            }
        }

        if (shouldDrawDivider(count)) {
            final View child = getLastNonGoneChild();
            int position;
            // With no shown child, the end divider hugs the padding on the side where the row
            // ends: the left in right-to-left, otherwise the right.
            if (child == null) {
                if (isLayoutRtl) {
                    position = getPaddingLeft();
                } else {
                    position = getWidth() - getPaddingRight() - dividerWidth;
                }
            } else {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (isLayoutRtl) {
                    position = child.getLeft() - lp.leftMargin - dividerWidth;
                } else {
                    position = child.getRight() + lp.rightMargin;
                }
            }
            drawVerticalDivider(canvas, position);
        }
    }

    void drawVerticalDivider(Canvas canvas, int left) {
        getDividerDrawable().setBounds(left, getPaddingTop() + getDividerPadding(), left + dividerWidth, (getHeight() - getPaddingBottom() - getDividerPadding()));
        getDividerDrawable().draw(canvas);
    }

    /**
     * Example with three children, none GONE: index 0 takes the beginning flag, 1 the middle flag,
     * 2 is refused, and 3 takes the end flag. With no children, index 0 equals the count and takes
     * the end flag.
     */
    protected boolean shouldDrawDivider(int index) {
        final int count = getVirtualChildCount();
        // No divider is drawn before the last child
        if (index == count - 1) {
            return false;
        }

        if (index == getVirtualChildCount()) {
            return (getShowDividers() & SHOW_DIVIDER_END) != 0;
        } else if (hasNoVisibleChildBefore(index)) {
            return (getShowDividers() & SHOW_DIVIDER_BEGINNING) != 0;
        } else {
            return (getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0;
        }
    }

    int getVirtualChildCount() {
        return getChildCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No drawable means no dividers; returning here also keeps the passes from using a null
        // drawable.
        if (getDividerDrawable() == null) {
            return;
        }

        // super.onDraw is not called, so the base class's own divider drawing does not run as
        // well.
        if (getOrientation() == VERTICAL) {
            drawVerticalDividers(canvas);
        } else {
            drawHorizontalDividers(canvas);
        }
    }

    @Override
    public void setDividerDrawable(Drawable drawable) {
        super.setDividerDrawable(drawable);
        int height;
        int width;
        // A null drawable turns the sizes to zero, so any later pass would draw zero-thickness
        // dividers.
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        } else {
            width = 0;
            height = 0;
        }
        dividerWidth = width;
        dividerHeight = height;

    }
}
