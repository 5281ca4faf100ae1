/*
 * Draws a LinearLayout's divider drawable itself in onDraw: horizontal lines between rows for a
 * vertical layout, vertical lines between columns otherwise. setDividerDrawable caches the
 * drawable's intrinsic size. The draw methods walk the children and ask shouldDrawDividerAt about
 * each slot. drawHorizontalDivider or drawVerticalDivider then set the bounds and paint. GONE
 * children are skipped, and the slot after the last child decides the end divider.
 */
package io.github.welvotec.associativeswipe.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * LinearLayout that draws its dividers itself in [onDraw].
 */
class PanelsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Thickness of vertical dividers, taken from the drawable's intrinsic width; 0 when no
     * drawable is set.
     */
    private var dividerWidth = 0
    private var dividerHeight = 0

    /**
     * Scans down from the highest index and returns the first child that is not GONE, or null when
     * there is none; the end divider is placed against it.
     */
    private fun getLastNonGoneChild(): View? {
        for (i in getVirtualChildCount() - 1 downTo 0) {
            val child = getVirtualChildAt(i)
            if (child != null && child.visibility != GONE) {
                return child
            }
        }
        return null
    }

    private fun getVirtualChildCount(): Int {
        return childCount
    }

    /**
     * True when no child before index is visible, so index 0 always gives true and a first visible
     * child preceded only by GONE children still uses the SHOW_DIVIDER_BEGINNING bit.
     */
    fun isFirstVisibleChild(index: Int): Boolean {
        for (i in (index - 1) downTo 0) {
            val child = getVirtualChildAt(i)
            if (child != null && child.visibility != GONE) {
                return false
            }
        }
        return true
    }

    fun drawVerticalDividers(canvas: Canvas) {
        val count = getVirtualChildCount()
        val isLayoutRtl = isLayoutRtl()
        for (i in 0 until count) {
            val child = getVirtualChildAt(i)
            if (child != null) {
                if ((child.visibility != GONE) && shouldDrawDividerAt(i)) {
                    val lp = child.layoutParams as LayoutParams
                    // In LTR the divider ends at the child's left margin edge. In RTL, where
                    // children run from the right, it starts at the child's right margin edge.
                    drawVerticalDivider(
                        canvas,
                        if (isLayoutRtl) (child.right + lp.rightMargin) else (child.left - lp.leftMargin - dividerWidth)
                    )
                }
            }
        }
        if (shouldDrawDividerAt(count)) {
            val child = getLastNonGoneChild()
            val position: Int
            // With no visible child, the end divider sits against the padding at the end edge: the
            // right for LTR, the left for RTL.
            if (child == null) {
                if (isLayoutRtl) {
                    position = paddingLeft
                } else {
                    position = width - paddingRight - dividerWidth
                }
            } else {
                val lp = child.layoutParams as LayoutParams
                if (!isLayoutRtl) {
                    position = child.right + lp.rightMargin
                } else {
                    position = child.left - lp.leftMargin - dividerWidth
                }
            }
            drawVerticalDivider(canvas, position)
        }
    }

    fun drawHorizontalDividers(canvas: Canvas) {
        val count = getVirtualChildCount()
        for (i in 0 until count) {
            val child = getVirtualChildAt(i)
            if (child != null) {
                if ((child.visibility != GONE) && shouldDrawDividerAt(i)) {
                    val lp = child.layoutParams as LayoutParams
                    // The divider's bottom meets the child's top margin edge, hence the
                    // dividerHeight offset.
                    drawHorizontalDivider(canvas, child.top - lp.topMargin - dividerHeight)
                }
            }
        }
        if (shouldDrawDividerAt(count)) {
            val child = getLastNonGoneChild()
            val position: Int
            if (child == null) {
                position = height - paddingBottom - dividerHeight
            } else {
                val lp = child.layoutParams as LayoutParams
                position = child.bottom + lp.bottomMargin
            }
            drawHorizontalDivider(canvas, position)
        }
    }

    fun drawHorizontalDivider(canvas: Canvas, top: Int) {
        // Spans the width inside padding, inset by dividerPadding on both sides.
        dividerDrawable.setBounds(
            paddingLeft + dividerPadding,
            top,
            width - paddingRight - dividerPadding,
            top + dividerHeight
        )
        dividerDrawable.draw(canvas)
    }

    fun drawVerticalDivider(canvas: Canvas, left: Int) {
        dividerDrawable.setBounds(
            left,
            paddingTop + dividerPadding,
            left + dividerWidth,
            height - paddingBottom - dividerPadding
        )
        dividerDrawable.draw(canvas)
    }

    /**
     * Returns the virtual child at the given index.
     *
     * @param index the child index
     * @return the child
     */
    fun getVirtualChildAt(index: Int): View? {
        return getChildAt(index)
    }

    /**
     * Index equal to the child count is the end slot. Example with three children and showDividers
     * MIDDLE: slot 0 is the first visible and checks BEGINNING, so none; slot 1 gets one; slot 2
     * is the last index and returns false; slot 3 checks END, so none. Only one divider is drawn,
     * above child 1.
     */
    fun shouldDrawDividerAt(index: Int): Boolean {
        val count = getVirtualChildCount()
        // No divider is drawn before the last child.
        if (index == count - 1) {
            return false
        }
        if (index == getVirtualChildCount()) {
            return (showDividers and SHOW_DIVIDER_END) != 0
        } else if (isFirstVisibleChild(index)) {
            return (showDividers and SHOW_DIVIDER_BEGINNING) != 0
        } else {
            return (showDividers and SHOW_DIVIDER_MIDDLE) != 0
        }
    }

    /**
     * Returns true if the current layout direction is RTL.
     *
     * @return True if the current layout direction is RTL.
     */
    fun isLayoutRtl(): Boolean {
        return (layoutDirection == LAYOUT_DIRECTION_RTL)
    }

    override fun onDraw(canvas: Canvas) {
        // Without a drawable there is nothing to draw, and the draw methods would dereference it.
        if (dividerDrawable == null) {
            return
        }

        if (orientation == VERTICAL) {
            drawHorizontalDividers(canvas)
        } else {
            drawVerticalDividers(canvas)
        }
    }

    override fun setDividerDrawable(divider: Drawable?) {
        super.setDividerDrawable(divider)
        // A null drawable resets both sizes to 0.
        dividerWidth = divider?.intrinsicWidth ?: 0
        dividerHeight = divider?.intrinsicHeight ?: 0
    }
}
