/*
 * Stand-in for ca.antonious:materialdaypicker (not served here): a row of seven day toggles,
 * Sunday to Saturday, that can be selected and deselected from code and by tapping.
 */
package ca.antonious.materialdaypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds seven equal-width toggles, Sunday first, each labelled with its day's first letter and
 * stored by ordinal, so selection exists only as the toggles' checked state.
 */
public class MaterialDayPicker extends LinearLayout {

    public enum Weekday {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
    }

    private final ToggleButton[] toggles = new ToggleButton[Weekday.values().length];

    public MaterialDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (Weekday day : Weekday.values()) {
            ToggleButton toggle = new ToggleButton(context);
            String name = day.name().substring(0, 1);
            toggle.setText(name);
            toggle.setTextOn(name);
            toggle.setTextOff(name);
            toggles[day.ordinal()] = toggle;
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void selectDay(Weekday day) {
        toggles[day.ordinal()].setChecked(true);
    }

    public void deselectDay(Weekday day) {
        toggles[day.ordinal()].setChecked(false);
    }

    /** The selected days in week order. */
    public List<Weekday> getSelectedDays() {
        List<Weekday> days = new ArrayList<>();
        for (Weekday day : Weekday.values()) {
            if (toggles[day.ordinal()].isChecked()) {
                days.add(day);
            }
        }
        return days;
    }
}
