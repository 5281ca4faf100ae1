package io.github.welvotec.associativeswipe.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.a.b.a_2;
import io.a.b.b_2;
import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.events.EventActionsAdapter;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.data.repository.EventActionRepository;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.models.ActionItem;
import io.github.welvotec.associativeswipe.receivers.EventAtTimeReceiver;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the actions of one event, or of all events when eventId is -1. Deletions and additions
 * also keep the time alarm in step.
 */
public class EventActionsFragment extends Fragment
        implements ActionChoseDialog.ActionChooseListener, ActionDetailsFragment.OnActionChangeListener 
{
    @Inject
    EventActionRepository repository;

    /**
     * -1 means no event was given: every action is shown and the add button is hidden.
     */
    private int eventId = -1;
    private EventActionsAdapter adapter;
    private String eventInfo;
    private a_2 disposables = new a_2();

    //region Views.
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //endregion Views.

    public static EventActionsFragment newInstance(int eventId, String eventInfo)
    {
        Bundle args = new Bundle();
        args.putInt("event_id", eventId);
        args.putString("event_info", eventInfo);

        EventActionsFragment fragment = new EventActionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_event_actions, null, false);

        ButterKnife.bind(this, view);

        App.getComponent().inject(this);

        // Saved state wins over arguments. Both use the same keys.
        if (savedInstanceState != null) 
        {
            eventId = savedInstanceState.getInt("event_id");
            eventInfo = savedInstanceState.getString("event_info");
        } 
        else if (getArguments() != null) 
        {
            eventId = getArguments().getInt("event_id");
            eventInfo = getArguments().getString("event_info");
        }

        setupToolbar();

        adapter = new EventActionsAdapter();
        adapter.setOnItemDeleteListener(this::saveAndSchedule);
        adapter.setOnItemClickListener(this::showActionDetails);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setAdapter(adapter);

        if (eventId == -1) 
        {
            view.findViewById(R.id.fab).setVisibility(View.GONE);
        }

        // The list follows the repository, and setItems runs on every emission. The subscription
        // is disposed in l().
        b_2 disposable = (eventId == -1
                ? repository.getAll()
                : repository.getByEvent(eventId, eventInfo))
                .a(adapter::setItems);

        disposables.a(disposable);

        return view;
    }

    private void setupToolbar() 
    {
        AppCompatActivity activity = (AppCompatActivity) s();
        if (activity != null) 
        {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) 
            {
                actionBar.a(true);
                actionBar.a(R.drawable.all_app_bar_home);
            }
        }
    }

    //region CallBacks.
    private void saveAndSchedule(EventEntity eventAction) 
    {
        // The row is deleted first. The adapter's list is then read to decide whether the alarm
        // for this time is still needed.
        repository.delete(eventAction);

        List<EventEntity> itemList = adapter.getItems();
        boolean isWasScheduled = true;

        // For the time event, the alarm stays only while the list is not empty.
        if (eventId == EventType.EVENT_AT_TIME.id) 
        {
            if (itemList.isEmpty()) 
            {
                isWasScheduled = false;
            }
        } 
        else if (eventId == -1) 
        {
            // In the all-actions view, the alarm stays only if a time action with the same
            // eventInfo, the same time string, is in the list.
            if (eventAction.getEventId() == EventType.EVENT_AT_TIME.id) 
            {
                isWasScheduled = false;
                for (EventEntity item : itemList) 
                {
                    if (item.getEventId() == EventType.EVENT_AT_TIME.id) 
                    {
                        if (item.getEventInfo().equals(eventAction.getEventInfo())) 
                        {
                            isWasScheduled = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!isWasScheduled) 
        {
            EventAtTimeReceiver.cancel(q(), eventAction.getEventInfo());
        }
    }

    @OnClick(R.id.fab)
    void onFabClick() 
    {
        // The chosen action comes back through onActionChosen.
        ActionChooser.with(this)
                .setMode(2)
                .build()
                .show(w());
    }
    //endregion CallBacks.

    private void applyDelay(EventEntity eventEntity, Long delay) 
    {
        // The value emitted by insert becomes the id, which onActionChanged later matches list
        // entries by.
        eventEntity.setId(delay);
        adapter.addItem(eventEntity);
    }

    private void showActionDetails(EventEntity eventAction) 
    {
        FragmentManager fragmentManager = w();
        if (fragmentManager != null) 
        {
            fragmentManager
                    .a()
                    .addToBackStack((String)null)
                    .a(R.id.fragment_container, ActionDetailsFragment.newInstance(eventAction, this))
                    .c();
        }
    }

    @Override
    public void onActionChosen(ActionItem actionItem) 
    {
        List<EventEntity> eventActionList = adapter.getItems();
        for (EventEntity eventAction : eventActionList) 
        {
            // Adding is skipped if this action already exists with the defaults: all seven
            // weekdays (bits 0, 4, …, 24, that is 0x1111111 = 17895697) and 0 to 2400.
            if (eventAction.getActionId() == actionItem.getId() && eventAction.getDays() == 0b01_0001_0001_0001_0001_0001_0001
                    && eventAction.getToTime() == 2400 && eventAction.getFromTime() == 0) 
            {
                return;
            }
        }

        // A time event needs an alarm, and it is scheduled before the row is inserted.
        if (eventId == EventType.EVENT_AT_TIME.id) 
        {
            EventAtTimeReceiver.schedule(q(), eventInfo);
        }

        EventEntity eventEntity = new EventEntity(eventId, eventInfo, actionItem.getId());

        b_2 disposable = repository.insert(eventEntity)
                                 .a(delay -> applyDelay(eventEntity, delay));

        disposables.a(disposable);
    }

    @Override
    public void onActionChanged(EventEntity eventAction) 
    {
        List<EventEntity> eventActionList = adapter.getItems();

        for (EventEntity eventAction2 : eventActionList) 
        {
            if (eventAction2.getActionId() != eventAction.getActionId() && eventAction2.getDays() == eventAction.getDays()
                    && eventAction2.getToTime() == eventAction.getToTime() && eventAction2.getFromTime() == eventAction.getFromTime()) 
            {
                adapter.getItems().remove(eventAction2);
                repository.delete(eventAction);
                return;
            }
        }

        // Updates the list entry with the same id in place, so the edit shows without a reload.
        for (EventEntity eventAction2 : eventActionList) 
        {
            if (eventAction2.getId() == eventAction.getId()) 
            {
                EventEntity.copyValues(eventAction, eventAction2);
                break;
            }
        }

        // Saved with insert, the same call used for new actions. No subscription is kept.
        repository.insert(eventAction).a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        if (item.getItemId() == android.R.id.home) 
        {
            if (s() != null) 
            {
                s().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        c(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        // These keys must match the ones read in onCreateView.
        outState.putInt("event_id", eventId);
        outState.putString("event_info", eventInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void l() 
    {
        super.l();

        // Ends the list subscription and any pending inserts.
        disposables.a();
    }
}
