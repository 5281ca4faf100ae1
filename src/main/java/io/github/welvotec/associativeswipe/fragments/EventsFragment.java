/*
 * Shows one row per event type and starts the action list screen for the tapped event. App open
 * and close events first ask for an app through an action chooser, remembering the event id in
 * between. The at-time event first asks for a time, and other events open directly. The event id
 * waiting on a chooser result survives recreation through saved state.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.EventActionsActivity;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.model.ActionItem;

import java.util.Calendar;

public class EventsFragment extends Fragment implements ActionChoseDialog.ActionChooseListener 
{
    /**
     * Event waiting for the chooser's answer; it stays 0 until an app event is tapped or a value
     * is restored.
     */
    private int eventId;

    @BindView(R.id.events_container)
    LinearLayout eventsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_events, null, false);

        ButterKnife.bind(this, view);

        for (EventType eventType : EventType.getAll()) 
        {
            View eventView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_fragment_events, null);
            eventView.setOnClickListener(v -> onEventClick(eventType, v));
            ((ImageView) eventView.findViewById(R.id.image)).setImageResource(eventType.iconRes);
            ((TextView) eventView.findViewById(R.id.text)).setText(eventType.titleRes);
            eventsContainer.addView(eventView);
        }

        if (savedInstanceState != null) 
        {
            // The key "action_id" holds the event id, matching onSaveInstanceState.
            eventId = savedInstanceState.getInt("action_id");
        }

        return view;
    }

    //region CallBacks.
    private void onEventClick(EventType eventType, View v) 
    {
        selectEvent(eventType);
    }
    //endregion CallBacks.

    @Override
    public void onActionChosen(ActionItem actionItem) 
    {
        // Only app-launch choices continue, and their package name becomes the event info.
        if (actionItem.getType() == ActionType.ACTION_LAUNCH_APP) 
        {
            // 0 means no app event was tapped, so nothing is opened.
            if (eventId != 0) 
            {
                startActivity(EventActionsActivity.createIntent(getContext(), eventId, actionItem.getPackageName()));
            }
        }
    }

    protected void selectEvent(final EventType eventType) 
    {
        if(eventType == EventType.EVENT_APP_CLOSE || eventType == EventType.EVENT_APP_OPEN)
        {
            eventId = eventType.id;
            ActionChooser.with(this)
                                .setMode(3)
                                .build()
                                .showDialog(getFragmentManager());
        }
        else if (eventType == EventType.EVENT_AT_TIME) 
        {
            Calendar calendar = Calendar.getInstance();

            // The picker starts at the current hour, minute 0, in 24-hour mode.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((dialog, hourOfDay, minute, second) -> EventsFragment.this.onEventTimeSet(eventType, dialog, hourOfDay, minute, second), calendar.get(Calendar.HOUR_OF_DAY), 0, true);
            // Hours step by 1, minutes by 30 and seconds by 10, so only :00 and :30 can be picked.
            timePickerDialog.setTimeInterval(1, 30, 10);
            if (getFragmentManager() != null) 
            {
                timePickerDialog.show(getFragmentManager(), null);
            }
        } 
        else 
        {
            // Other events use the fixed info string "event".
            startActivity(EventActionsActivity.createIntent(getContext(), eventType.id, "event"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        outState.putInt("action_id", eventId);

        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.fab)
    void onFabClick() 
    {
        // Opens the action list screen with no extras.
        startActivity(new Intent(getContext(), EventActionsActivity.class));
    }

    @OnClick(R.id.item_video_events)
    void onVideoInstructionClick() 
    {
        // The link is read from Firebase Remote Config under the key "fragment_events_video".
        IntentHelper.openUrl(getActivity(), FirebaseRemoteConfig.getInstance().getString("fragment_events_video"));
    }

    //region CallBacks.
    private void onEventTimeSet(EventType eventType, TimePickerDialog view, int hourOfDay, int minute, int second) 
    {
        // Not zero-padded: 8:30 gives "8:30" and 9:00 gives "9:0". This string becomes the event
        // info, which deleteAndUnschedule in EventActionsFragment compares with equals.
        String time = hourOfDay + ":" + minute;

        startActivity(EventActionsActivity.createIntent(getContext(), eventType.id, time));
    }
    //endregion CallBacks.
}
