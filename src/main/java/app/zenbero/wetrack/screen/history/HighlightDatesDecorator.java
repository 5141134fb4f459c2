/*
 * Marks calendar days that appear in a given list of dates with a red dot and bold text.
 * shouldDecorate compares each day's year, month and day of month against every listed date, and
 * decorate applies the two spans to the days that match.
 */
package app.zenbero.wetrack.screen.history;

import android.content.Context;
import android.graphics.Color;
import android.text.style.TextAppearanceSpan;

import app.zenbero.wetrack.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HighlightDatesDecorator implements DayViewDecorator {

    private ArrayList<Date> dates;
    private Context context;

    public HighlightDatesDecorator(Context context, ArrayList<Date> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        int year = day.getYear();
        int month = day.getMonth();
        int dayOfMonth = day.getDay();

        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < dates.size(); i++) {
            cal.setTime(dates.get(i));
            if (year == cal.get(Calendar.YEAR) && month == cal.get(Calendar.MONTH) && dayOfMonth == cal
                    .get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The dot has radius 5 in a fixed red, and the bold text style comes from a style
        // resource.
        int selectedDateColor = Color.rgb(219, 27, 40);
        view.addSpan(new DotSpan(5.0F, selectedDateColor));
        view.addSpan(new TextAppearanceSpan(context, R.style.CalendarDatesBoldTextAppearance));
    }
}
