/*
 * Fills one row of an event list from an EventEntity. The action's label and icon come from
 * ActionItem, and the event text comes from the EventType matching the entity's event id. App open
 * and close events add the app's label, looked up by package name, and timed events add a time
 * string. The row's views are bound by ButterKnife in the constructor.
 */
package io.github.welvotec.associativeswipe.adapters.events;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.events.EventType;

public class EventsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_action)
    TextView mTextViewAction;
    @BindView(R.id.text_event)
    TextView mTextViewEvent;
    @BindView(R.id.btn_delete)
    ImageView mBtnDelete;
    @BindView(R.id.item)
    View mItem;
    @BindView(R.id.image)
    ImageView mImageView;

    public EventsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * An unknown event id returns early, after only the action label and icon are set; the event
     * text is not touched.
     */
    public void bind(EventEntity entity) {
        ActionItem item = ActionItem.fromEntity(entity);
        mTextViewAction.setText(item.getLabelRes());
        mImageView.setImageResource(item.getIconRes());
        EventType type = EventType.fromId(entity.getEventId());
        if (type == null) {
            return;
        }
        String name = itemView.getResources().getString(type.titleRes);
        if (type == EventType.EVENT_APP_CLOSE || type == EventType.EVENT_APP_OPEN) {
            PackageManager pm = itemView.getContext().getPackageManager();
            String appName;
            try {
                // For these event types the event info holds a package name; flag 0 asks for no
                // extra metadata.
                ApplicationInfo appInfo = pm.getApplicationInfo(entity.getEventInfo(), 0);
                appName = pm.getApplicationLabel(appInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package shows a placeholder name instead of failing.
                appName = itemView.getContext().getString(R.string.view_holder_event_unknown_app);
            }
            name += " (" + appName + ")";
        } else if (type == EventType.EVENT_AT_TIME) {
            // Example: "9:5" splits into "9" and "5" and becomes "9:05"; "9:15", or any string
            // without exactly one colon, is shown unchanged.
            String[] separated = entity.getEventInfo().split(":");
            // single-digit minutes get a leading zero
            String time = separated.length == 2 && separated[1].length() < 2
                    ? separated[0] + ":0" + separated[1] : entity.getEventInfo();
            name += " (" + time + ")";
        }

        mTextViewEvent.setText(name);
    }
}
