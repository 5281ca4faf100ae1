/*
 * Assigns ControlPanel's settings grid from the source view by id, throwing if it is missing or
 * not a GridView. unbind clears the field and may run only once before it throws
 * IllegalStateException.
 */
package io.github.welvotec.associativeswipe.panels;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class ControlPanel_ViewBinding implements Unbinder {
    private ControlPanel target;

    public ControlPanel_ViewBinding(ControlPanel target, View source) {
        this.target = target;

        target.settingsContainer = Utils.findRequiredViewAsType(source, R.id.settings_container, "field 'settingsContainer'", GridView.class);
    }

    public void unbind() {
        ControlPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsContainer = null;
    }
}
