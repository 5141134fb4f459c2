package core.app.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the server sends them: days as "yyyy-MM-dd", moments as Unix seconds.
 */
public final class DateUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    public static String format(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date);
    }

    /**
     * A "yyyy-MM-dd" day, or null when the text is no such day.
     */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Compares the days of two dates, ignoring the time: below, at or above 0.
     */
    public static int compare(Date first, Date second) {
        return format(first).compareTo(format(second));
    }

    public static int daysBetween(Date from, Date to) {
        return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Unix seconds.
     */
    public static long toTimestamp(Date date) {
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime());
    }

    /**
     * The history days: one group per member of the object, in its order, each an array of
     * "yyyy-MM-dd" days, e.g. {"1": ["2024-05-01"], "2": [], "3": ["2024-05-02"]}.
     */
    public static ArrayList<ArrayList<Date>> parseDates(JsonObject json) {
        ArrayList<ArrayList<Date>> groups = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            ArrayList<Date> dates = new ArrayList<>();
            for (JsonElement day : entry.getValue().getAsJsonArray()) {
                dates.add(parse(day.getAsString()));
            }
            groups.add(dates);
        }
        return groups;
    }
}
