/*
 * Connects the fragment's annotated view fields and its click handler to the views under a source
 * view, and clears them again on unbind. The constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws if a view is absent or of the wrong type. It also
 * wires the default-search-system row to onItemDefaultSearchSystemClick through a
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class SmartSearchSettingsFragment_ViewBinding implements Unbinder {
    private SmartSearchSettingsFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View defaultSearchSystemView;

    public SmartSearchSettingsFragment_ViewBinding(final SmartSearchSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.mImageViewDefaultSearchSystem = Utils.findRequiredViewAsType(
                source, R.id.item_default_search_system_image, "field 'mImageViewDefaultSearchSystem'", ImageView.class);
        target.mTextViewDefaultSearchSystem = Utils.findRequiredViewAsType(
                source, R.id.item_default_search_system_text, "field 'mTextViewDefaultSearchSystem'", TextView.class);
        target.mSearchSystemContainer = Utils.findRequiredViewAsType(
                source, R.id.search_system_container, "field 'mSearchSystemContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.item_default_search_system, "method 'onItemDefaultSearchSystemClick'");
        defaultSearchSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemDefaultSearchSystemClick();
            }
        });
    }

    public void unbind() {
        SmartSearchSettingsFragment target = this.target;
        // Unbind may run only once: target is nulled right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewDefaultSearchSystem = null;
        target.mTextViewDefaultSearchSystem = null;
        target.mSearchSystemContainer = null;

        // Detaching the listener drops the anonymous listener's reference to the fragment.
        defaultSearchSystemView.setOnClickListener(null);
        defaultSearchSystemView = null;
    }
}
