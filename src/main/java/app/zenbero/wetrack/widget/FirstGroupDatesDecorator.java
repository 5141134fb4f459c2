package app.zenbero.wetrack.widget;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Marks the calendar days of the first date group from the history with a grey dot.
 */
public class FirstGroupDatesDecorator implements DayViewDecorator {

    protected final Context context;
    private final ArrayList<Date> dates;

    public FirstGroupDatesDecorator(Context context, ArrayList<Date> dates) {
        this.context = context;
        this.dates = dates;
    }

    /**
     * A day matches a list date on the same year, month and day in the default time zone.
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        Calendar cal = Calendar.getInstance();
        for (Date date : dates) {
            cal.setTime(date);
            if (day.getYear() == cal.get(Calendar.YEAR) && day.getMonth() == cal.get(Calendar.MONTH)
                    && day.getDay() == cal.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(5.0F, Color.GRAY));
    }
}
