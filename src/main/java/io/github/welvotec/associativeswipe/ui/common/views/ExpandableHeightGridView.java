/*
 * A GridView that, once expanded, sizes itself to the full height of all its rows instead of a
 * scrollable window; expanded starts false, so measuring is normal until setExpanded(true).
 */
package io.github.welvotec.associativeswipe.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public final class ExpandableHeightGridView extends GridView {
    public boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so AT_MOST with it
            // lets every row be measured; the resulting height is then written into the layout
            // params.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            getLayoutParams().height = getMeasuredHeight();

        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
