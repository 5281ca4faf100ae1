/*
 * Assigns AppsPanel's hide button and item grid from the source view by id, throwing if either is
 * missing or of the wrong type. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package io.github.welvotec.associativeswipe.panels;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class AppsPanel_ViewBinding implements Unbinder {
    private AppsPanel target;

    public AppsPanel_ViewBinding(AppsPanel target, View source) {
        this.target = target;

        target.hideButton = Utils.findRequiredViewAsType(source, R.id.button_hide_panel, "field 'hideButton'", ImageView.class);
        target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.container_items, "field 'itemsContainer'", GridView.class);
    }

    public void unbind() {
        AppsPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hideButton = null;
        target.itemsContainer = null;
    }
}
