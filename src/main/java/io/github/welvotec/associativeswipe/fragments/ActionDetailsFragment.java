/*
 * Lets the user edit one event action's weekdays and from/to times inside a bottom sheet, then
 * hands the edited action back. newInstance stores a copy of the action, and onCreateView fills
 * the time labels and day picker from that copy or from saved state. setupBottomSheet then opens
 * the sheet after a 500 ms timer. The time pickers update the copy as the user picks. Collapsing
 * the sheet, including through a background tap, packs the selected days into a bit mask, passes
 * the action to the target fragment or activity as OnActionChangeListener, and pops the screen.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.views.CustomBottomSheetBehavior;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionDetailsFragment extends Fragment 
{
    /**
     * The working copy being edited. It is set by newInstance or restored from saved state, and is
     * never the caller's own object.
     */
    private EventEntity eventAction;
    private CustomBottomSheetBehavior bottomSheetBehavior;
    /**
     * Pending expand timer, kept so onDestroyView can dispose it.
     */
    private Disposable disposable;

    //region Views.
    @BindView(R.id.day_picker)
    MaterialDayPicker mDayPicker;

    @BindView(R.id.item_from_hours_text)
    TextView mItemFromHoursText;

    @BindView(R.id.item_to_hours_text)
    TextView mItemToHoursText;

    @BindView(R.id.bottom_sheet_behavior)
    View mBottomSheetBehaviorView;
    //endregion Views.

    public static ActionDetailsFragment newInstance(EventEntity eventAction, Fragment fragment)
    {
        ActionDetailsFragment actionDetailsFragment = new ActionDetailsFragment();
        // The caller is kept as target fragment so getActionChangeListener can find it when the
        // sheet collapses.
        actionDetailsFragment.setTargetFragment(fragment, 0);

        // A copy is edited, so changes reach the caller only through onActionChanged and not by
        // mutating the caller's list item.
        actionDetailsFragment.eventAction = EventEntity.copy(eventAction);
        return actionDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_action_details, null, false);

        App.getComponent().inject(this);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) 
        {
            // Saved state wins over the copy from newInstance, because a recreated fragment
            // instance starts with eventAction null.
            eventAction = (EventEntity) savedInstanceState.getSerializable("event_action");
        }
        if (eventAction == null) 
        {
            // eventAction comes only from newInstance or saved state, so a fragment made any other
            // way fails here before any view is filled.
            throw new IllegalArgumentException();
        }

        mItemFromHoursText.setText(EventEntity.formatTime(eventAction.getFromTime()));
        mItemToHoursText.setText(EventEntity.formatTime(eventAction.getToTime()));

        // Each weekday takes one bit, every fourth bit of the days mask.
        for (int i = 0; i < MaterialDayPicker.Weekday.values().length; i++) 
        {
            MaterialDayPicker.Weekday day = MaterialDayPicker.Weekday.values()[i];
            // Example: for i = 2 the mask is shifted right by 8, so bit 8 (value 256) decides
            // whether that weekday is selected.
            if (((eventAction.getDays() >> (i * 4)) & 1) > 0) 
            {
                mDayPicker.selectDay(day);
            } 
            else 
            {
                mDayPicker.deselectDay(day);
            }
        }

        setupBottomSheet();

        return view;
    }

    private void setupBottomSheet() 
    {
        bottomSheetBehavior = (CustomBottomSheetBehavior) BottomSheetBehavior.from(mBottomSheetBehaviorView);
        // A peek height of one pixel leaves the collapsed sheet practically invisible.
        bottomSheetBehavior.setPeekHeight(1);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() 
        {
            @Override
            public void onStateChanged(View bottomSheet, int newState) 
            {
                // Collapsing means done: the days are packed back into the mask, the listener gets
                // the action and the screen is popped. The null check skips this once getActivity() returns
                // null.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && getActivity() != null) 
                {
                    List<MaterialDayPicker.Weekday> selectedDays = mDayPicker.getSelectedDays();
                    int daysMask = 0;
                    for (int i = 0; i < MaterialDayPicker.Weekday.values().length; i++) 
                    {
                        if (selectedDays.contains(MaterialDayPicker.Weekday.values()[i])) 
                        {
                            // Shift binds looser than multiply, so this is 1 << (i * 4), the same
                            // bit onCreateView reads. Selecting indices 0 and 1 gives 1 | 16 = 17.
                            daysMask |= 1 << i * 4;
                        }
                    }

                    eventAction.setDays(daysMask);

                    // Throws IllegalStateException if neither the target fragment nor the activity
                    // implements the listener.
                    getActionChangeListener().onActionChanged(eventAction);

                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) 
            {

            }
        });

        // The sheet is expanded after a short delay, not immediately. The subscription is kept so
        // onDestroyView() can dispose it.
        disposable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(this::onDelay);
    }

    /**
     * Runs on the main thread once the 500 ms timer fires, opening the sheet fully.
     */
    private void onDelay(Long aLong) 
    {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // The Up arrow pops the screen. Unlike collapsing the sheet, this path calls no listener
        // itself, so edits are not passed on here.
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

        // Needed for onOptionsItemSelected to receive the Up item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        // This is the same key onCreateView reads back. EventEntity has to be Serializable for
        // this call.
        outState.putSerializable("event_action", eventAction);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() 
    {
        super.onDestroyView();

        if (disposable != null) 
        {
            // Stops a pending expand so it cannot touch the sheet after its view is gone.
            disposable.dispose();
        }
    }

    @OnClick(R.id.background)
    void onBackgroundClick() 
    {
        // Collapsing is the commit path: the state callback saves the days, notifies the listener
        // and pops the screen.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.item_from_hours)
    void onItemFromHoursClick() 
    {
        bottomSheetBehavior.setSkipNextLayout(true);

        // The picker opens at 00:00 in 24-hour mode, not at the action's current from time.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this::onFromTimeSet , 0, 0, true);
        // The dialog is shown only while a fragment manager is available.
        if (getFragmentManager() != null) 
        {
            timePickerDialog.show(getFragmentManager(), null);
        }
    }

    //region CallBacks.
    private void onFromTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) 
    {
        // Only hour and minute are stored; the seconds the picker reports are dropped.
        eventAction.setFromTime(hourOfDay, minute);

        mItemFromHoursText.setText(EventEntity.formatTime(eventAction.getFromTime()));
    }

    @OnClick(R.id.item_to_hours)
    void onItemToHoursClick() 
    {
        bottomSheetBehavior.setSkipNextLayout(true);

        // The picker opens at hour 24, minute 0, the same 2400 upper bound that
        // EventActionsFragment checks as a default.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this::onToTimeSet, 24, 0, true);
        if (getFragmentManager() != null) 
        {
            timePickerDialog.show(getFragmentManager(), null);
        }
    }

    private void onToTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) 
    {
        eventAction.setToTime(hourOfDay, minute);

        mItemToHoursText.setText(EventEntity.formatTime(eventAction.getToTime()));
    }
    //endregion CallBacks.

    private OnActionChangeListener getActionChangeListener()
    {
        // The target fragment is tried first, then the activity. If neither implements
        // the interface, that is a programming error.
        Fragment parent = getTargetFragment();
        if (parent instanceof ActionDetailsFragment.OnActionChangeListener)
        {
            return (ActionDetailsFragment.OnActionChangeListener) parent;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ActionDetailsFragment.OnActionChangeListener)
        {
            return (ActionDetailsFragment.OnActionChangeListener) activity;
        }

        throw new IllegalStateException("The parent must implement OnActionChangeListener");
    }

    /**
     * Implemented by the host, for example EventActionsFragment, to receive the edited copy once
     * the sheet collapses.
     */
    public interface OnActionChangeListener
    {
        void onActionChanged(EventEntity eventAction);
    }
}
