/*
 * Connects a VolumePanel to the views of its inflated layout. The constructor looks up three image
 * buttons, a hide button and three seek bars by id and stores them in the panel's fields. It also
 * routes clicks on the ring, media and alarm images, and a long click on the ring image, to the
 * panel's handlers. unbind clears every field the constructor set and detaches those listeners; a
 * second call throws.
 */
package io.github.welvotec.associativeswipe.panels;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class VolumePanel_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private VolumePanel target;

    /**
     * Kept only so unbind can remove the listeners after the panel's own fields have been nulled.
     */
    private View viewRingImage;
    private View viewMediaImage;
    private View viewAlarmImage;

    public VolumePanel_ViewBinding(VolumePanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description in its message when the layout lacks the
        // id, so a missing view shows up at bind time instead of as a later null.
        view = Utils.findRequiredView(source, R.id.ring_image, "field 'ringImageView', method 'onRingButtonClick', and method 'onRingButtonLongClick'");
        target.ringImageView = Utils.castView(view, R.id.ring_image, "field 'ringImageView'", ImageView.class);
        viewRingImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRingButtonClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The handler's result decides whether the long press is consumed; when it returns
                // true, the view does not also perform a normal click.
                return target.onRingButtonLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.media_image, "field 'mediaImageView' and method 'onMediaButtonClick'");
        target.mediaImageView = Utils.castView(view, R.id.media_image, "field 'mediaImageView'", ImageView.class);
        viewMediaImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMediaButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_image, "field 'alarmImageView' and method 'onAlarmButtonClick'");
        target.alarmImageView = Utils.castView(view, R.id.alarm_image, "field 'alarmImageView'", ImageView.class);
        viewAlarmImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAlarmButtonClick(v);
            }
        });
        // These four views get no listeners, so no extra field keeps them for unbind.
        target.hidePanelButton = Utils.findRequiredViewAsType(source, R.id.button_hide_panel, "field 'hidePanelButton'", ImageView.class);

        target.ringSeekBar = Utils.findRequiredViewAsType(source, R.id.ring_seek_bar, "field 'ringSeekBar'", SeekBar.class);
        target.mediaSeekBar = Utils.findRequiredViewAsType(source, R.id.media_seek_bar, "field 'mediaSeekBar'", SeekBar.class);
        target.alarmSeekBar = Utils.findRequiredViewAsType(source, R.id.alarm_seek_bar, "field 'alarmSeekBar'", SeekBar.class);
    }

    public void unbind() {
        VolumePanel target = this.target;
        // Reading target into a local first lets the check and the clearing act on one value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ringImageView = null;
        target.mediaImageView = null;
        target.alarmImageView = null;
        target.hidePanelButton = null;
        target.ringSeekBar = null;
        target.mediaSeekBar = null;
        target.alarmSeekBar = null;

        // Listeners are removed from the saved views, since the panel's fields were already set to
        // null above.
        viewRingImage.setOnClickListener(null);
        viewRingImage.setOnLongClickListener(null);
        viewRingImage = null;
        viewMediaImage.setOnClickListener(null);
        viewMediaImage = null;
        viewAlarmImage.setOnClickListener(null);
        viewAlarmImage = null;
    }
}
