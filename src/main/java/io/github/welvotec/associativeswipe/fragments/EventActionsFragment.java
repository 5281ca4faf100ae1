/*
 * Lists event actions for one event, or for all events when no id is given, and keeps that list in
 * step with the repository. The event id and info come from newInstance arguments or saved state.
 * The repository stream feeds the adapter, and the FAB opens an action chooser whose choice is
 * inserted. A row tap opens ActionDetailsFragment, whose edit returns through onActionChanged, and
 * a row delete removes the action and may cancel the time alarm. The subscriptions share one
 * CompositeDisposable that is disposed with the view.
 */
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

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.events.EventActionsAdapter;
import io.github.welvotec.associativeswipe.chooser.ActionChooser;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.data.repository.EventActionRepository;
import io.github.welvotec.associativeswipe.dialogs.ActionChoseDialog;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.receivers.EventAtTimeReceiver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class EventActionsFragment extends Fragment
        implements ActionChoseDialog.ActionChooseListener, ActionDetailsFragment.OnActionChangeListener 
{
    @Inject
    EventActionRepository repository;

    /**
     * -1 means no particular event: every action is shown and the add button is hidden.
     */
    private int eventId = -1;
    private EventActionsAdapter adapter;
    /**
     * Extra key of the event, such as a package name or a time string, compared with each action's
     * eventInfo.
     */
    private String eventInfo;
    private CompositeDisposable disposables = new CompositeDisposable();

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

        if (savedInstanceState != null) 
        {
            // Saved state takes precedence over arguments; both use the same keys.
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
        adapter.setOnItemDeleteListener(this::deleteAndUnschedule);
        adapter.setOnItemClickListener(this::showActionDetails);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setAdapter(adapter);

        if (eventId == -1) 
        {
            // Adding needs a concrete event, so the button is hidden in the all-events view.
            view.findViewById(R.id.fab).setVisibility(View.GONE);
        }

        // The list follows the repository, and setItems runs on every emission. The subscription
        // is disposed in onDestroyView().
        Disposable disposable = (eventId == -1
                ? repository.getAll()
                : repository.getByEvent(eventId, eventInfo))
                .subscribe(adapter::setItems);

        disposables.add(disposable);

        return view;
    }

    private void setupToolbar() 
    {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) 
        {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) 
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.all_app_bar_home);
            }
        }
    }

    //region CallBacks.
    private void deleteAndUnschedule(EventEntity eventAction) 
    {
        repository.delete(eventAction);

        // The adapter's list at this moment decides whether the alarm stays.
        List<EventEntity> itemList = adapter.getItems();
        boolean keepAlarm = true;

        // Example: on the screen of an at-time event, once the listed actions are empty, the alarm
        // for this time is cancelled.
        if (eventId == EventType.EVENT_AT_TIME.id) 
        {
            if (itemList.isEmpty()) 
            {
                keepAlarm = false;
            }
        } 
        else if (eventId == -1) 
        {
            // In the all-events view, an at-time alarm is kept only while some listed at-time
            // action has the same eventInfo, for example the same "8:30" string.
            if (eventAction.getEventId() == EventType.EVENT_AT_TIME.id) 
            {
                keepAlarm = false;
                for (EventEntity item : itemList) 
                {
                    if (item.getEventId() == EventType.EVENT_AT_TIME.id) 
                    {
                        if (item.getEventInfo().equals(eventAction.getEventInfo())) 
                        {
                            keepAlarm = true;
                            break;
                        }
                    }
                }
            }
        }

        // Deleting actions of any other event kind leaves keepAlarm true, so no alarm is
        // cancelled.
        if (!keepAlarm) 
        {
            EventAtTimeReceiver.scheduler.cancel(getContext(), eventAction.getEventInfo());
        }
    }

    @OnClick(R.id.fab)
    void onFabClick() 
    {
        // This fragment, which implements ActionChooseListener, is handed to the chooser, and the
        // dialog is shown through this fragment's manager.
        ActionChooser.with(this)
                .setMode(2)
                .build()
                .showDialog(getFragmentManager());
    }
    //endregion CallBacks.

    private void addInserted(EventEntity eventEntity, Long id) 
    {
        // The id returned by the insert is set before the entity appears in the list, so later
        // edits and deletes can match it by id.
        eventEntity.setId(id);
        adapter.addItem(eventEntity);
    }

    private void showActionDetails(EventEntity eventAction) 
    {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) 
        {
            fragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragment_container, ActionDetailsFragment.newInstance(eventAction, this))
                    .commit();
        }
    }

    @Override
    public void onActionChosen(ActionItem actionItem) 
    {
        List<EventEntity> eventActionList = adapter.getItems();
        for (EventEntity eventAction : eventActionList) 
        {
            // Adding is skipped if this action already exists with the defaults: all seven
            // weekdays (ALL_DAYS) and 0 to 2400.
            if (eventAction.getActionId() == actionItem.getId() && eventAction.getDays() == EventEntity.ALL_DAYS
                    && eventAction.getToTime() == 2400 && eventAction.getFromTime() == 0) 
            {
                return;
            }
        }

        // The alarm for this time is scheduled whenever an action is added on an at-time screen,
        // before the insert has finished.
        if (eventId == EventType.EVENT_AT_TIME.id) 
        {
            EventAtTimeReceiver.scheduler.schedule(getContext(), eventInfo);
        }

        // A second add of the same action is blocked only while an earlier row still has the
        // default days and times checked above.
        EventEntity eventEntity = new EventEntity(eventId, eventInfo, actionItem.getId());

        Disposable disposable = repository.insert(eventEntity)
                                 .subscribe(id -> addInserted(eventEntity, id));

        disposables.add(disposable);
    }

    @Override
    public void onActionChanged(EventEntity eventAction) 
    {
        List<EventEntity> eventActionList = adapter.getItems();

        for (EventEntity other : eventActionList) 
        {
            // Another row of the same event with the same action, days and times makes this row
            // a duplicate, so this row leaves the list and the database.
            if (other.getActionId() == eventAction.getActionId() && other.getId() != eventAction.getId() && other.getDays() == eventAction.getDays()
                    && other.getEventId() == eventAction.getEventId() && other.getEventInfo().equals(eventAction.getEventInfo())
                    && other.getToTime() == eventAction.getToTime() && other.getFromTime() == eventAction.getFromTime()) 
            {
                // Removes the edited row, matched by id, from the list getItems returned, then
                // deletes it from the database. Example: rows 5 and 7 both hold action A on all
                // days from 0 to 2400; editing row 7 to those values drops 7 and keeps 5.
                for (Iterator<EventEntity> it = eventActionList.iterator(); it.hasNext(); )
                {
                    if (it.next().getId() == eventAction.getId()) it.remove();
                }
                repository.delete(eventAction);
                return;
            }
        }

        for (EventEntity item : eventActionList) 
        {
            if (item.getId() == eventAction.getId()) 
            {
                // The details screen edited a separate copy, so the listed object with the same id
                // is brought in line with it here.
                EventEntity.copyValues(eventAction, item);
                break;
            }
        }

        // The edited action, keeping its id, is written back through insert. The returned stream
        // is subscribed without a result handler.
        repository.insert(eventAction).subscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        if (item.getItemId() == android.R.id.home) 
        {
            if (getActivity() != null) 
            {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Needed for the Up item to reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        outState.putInt("event_id", eventId);
        outState.putString("event_info", eventInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() 
    {
        super.onDestroyView();

        // Ends the repository stream and any pending insert subscriptions together with the view.
        disposables.dispose();
    }
}
