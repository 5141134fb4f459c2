/*
 * Checks the history screen of a watch: a calendar that marks days with positions and days with
 * events, a map with markers and a polyline for the selected day, a strip of position times, and
 * an events panel toggled by a button. open seeds positions and events at fixed offsets from today
 * and keeps the map the map fragment hands over. look pages the calendar and reads a day cell's
 * spans, while shown and events read what the map, strip and panel display. The second test checks
 * that paging to a month before the loaded window fetches the days again.
 */
package app.zenbero.wetrack.screen.history;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends AppTestCase {

    private HistoryActivity activity;
    /**
     * Filled by the map callback registered in open; shown reads markers from it.
     */
    private final GoogleMap[] map = new GoogleMap[1];

    /**
     * A time on the day daysAgo days before now at that hour with minutes cleared; seconds keep
     * their current value, so the checks rely only on day and hour.
     */
    private static Date day(int daysAgo, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    /** A watch with positions 1 day (two, the later posted first), 3 and 45 days ago, events 2 and 3 days ago; its history open. */
    private void open() {
        String id = server.addWatch(signIn(), "Kid", "+79001112233");
        // The 15:00 position is posted before the 09:00 one, so the ascending order in the
        // assertions shows the screen sorts by time.
        server.postPosition(id, 55.2, 37.2, day(1, 15).getTime());
        server.postPosition(id, 55.1, 37.1, day(1, 9).getTime());
        server.postPosition(id, 55.3, 37.3, day(3, 10).getTime());
        // A position 45 days back, used by the second test to page before the loaded window.
        server.postPosition(id, 50.0, 30.0, day(45, 10).getTime());
        server.postEvent(id, "SOS", day(3, 10).getTime());
        server.postEvent(id, "Low battery", day(2, 11).getTime());
        // The screen takes a Child extra; the first child from the repository is the one just
        // added.
        activity = start(HistoryActivity.class, new Intent().putExtra("child",
                scope().getInstance(DataRepository.class).getChildren().blockingFirst().get(0)));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private MaterialCalendarView calendar() {
        return activity.findViewById(R.id.calendarView);
    }

    /** The calendar's view of a day (shown after paging to it): "dot", "bold" or both. */
    private String look(Date date) throws Exception {
        calendar().setCurrentDate(date);
        ShadowLooper.idleMainLooper();
        TextView day = find(calendar(), CalendarDay.from(date));
        CharSequence text = day.getText();
        // A DotSpan marks a day with events and a TextAppearanceSpan a day with positions, so look
        // returns dot, bold or dotbold.
        boolean dot = text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length > 0;
        boolean bold = text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), TextAppearanceSpan.class).length > 0;
        return (dot ? "dot" : "") + (bold ? "bold" : "");
    }

    private static TextView find(View view, CalendarDay day) throws Exception {
        // Day cells are matched by their simple class name, and their date is read through getDate
        // by reflection.
        if (view.getClass().getSimpleName().equals("DayView")) {
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            return day.equals(date.invoke(view)) ? (TextView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The map's markers and the strip's times, as "lat,lon" and "HH:mm". */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker m : map[0].getMarkers()) {
            shown.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        RecyclerView strip = activity.findViewById(R.id.positions_list);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 100);
        for (int i = 0; i < strip.getChildCount(); i++) {
            shown.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    private List<String> events() {
        ListView list = activity.findViewById(R.id.list);
        List<String> events = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            events.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return events;
    }

    @Test
    public void historyShowsLatestPositionDayThenPickedDayAndTheEventsPanel() throws Exception {
        open();
        // The screen opens on the latest day that has positions, one day ago.
        assertEquals(CalendarDay.from(day(1, 0)), calendar().getSelectedDate());
        // Markers come first, then the strip times: 09:00 before 15:00, though 15:00 was posted
        // first.
        assertEquals(Arrays.asList("55.1,37.1", "55.2,37.2", "09:00", "15:00"), shown());
        // The polyline's second point is the 15:00 position, so the line also runs in time order.
        LatLng line = map[0].getPolylines().get(0).getPoints().get(1);
        assertEquals(55.2, line.latitude, 1e-9);
        assertEquals("bold", look(day(1, 0)));
        assertEquals("dot", look(day(2, 0)));
        assertEquals("dotbold", look(day(3, 0)));
        // Four days ago has neither positions nor events.
        assertEquals("", look(day(4, 0)));

        TextView button = activity.findViewById(R.id.eventButton);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertEquals("History", button.getText().toString());
        // The selected day has no events, so the panel opens empty.
        assertEquals(Arrays.asList(), events());

        // Clicking a day cell reloads map, strip and events for that day; day 3 has one position
        // and one event.
        find(calendar(), CalendarDay.from(day(3, 0))).performClick();
        assertEquals(Arrays.asList("55.3,37.3", "10:00"), shown());
        // Each event row is its time, two spaces and the event text.
        assertEquals(Arrays.asList("10:00  SOS"), events());
        find(calendar(), CalendarDay.from(day(2, 0))).performClick();
        // Day 2 has an event but no positions, so map and strip are empty.
        assertEquals(Arrays.asList(), shown());
        assertEquals(Arrays.asList("11:00  Low battery"), events());

        button.performClick();
        ShadowLooper.idleMainLooper();
        // Pressing again hides the panel as INVISIBLE and switches the label back.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertEquals("Events", button.getText().toString());
    }

    @Test
    public void pagingBeforeTheWindowGrowsItBackAMonthAndFetchesTheDaysAgain() throws Exception {
        open();
        // The count before paging, so exactly one more fetch is expected.
        int fetched = server.requests("history_days");
        Calendar twoMonths = Calendar.getInstance();
        twoMonths.add(Calendar.MONTH, -2);
        // Paging to 45 days back must show that day bold, which the fetch for the wider window
        // provides.
        assertEquals("bold", look(day(45, 0)));
        assertEquals(fetched + 1, server.requests("history_days"));
        // start_date is in seconds; it must be two months before now within 60 seconds, allowing
        // for time passing during the test.
        long start = Long.parseLong(server.lastRequest("history_days").get("start_date"));
        assertEquals(twoMonths.getTimeInMillis() / 1000, start, 60);
    }
}
