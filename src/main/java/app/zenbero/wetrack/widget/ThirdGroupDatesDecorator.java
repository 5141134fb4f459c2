package app.zenbero.wetrack.widget;

import android.content.Context;
import android.text.style.TextAppearanceSpan;

import app.zenbero.wetrack.R;

import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Date;

/**
 * Marks the calendar days of the third date group from the history in bold.
 */
public class ThirdGroupDatesDecorator extends FirstGroupDatesDecorator {

    public ThirdGroupDatesDecorator(Context context, ArrayList<Date> dates) {
        super(context, dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new TextAppearanceSpan(context, R.style.CalendarDatesBoldTextAppearance));
    }
}
