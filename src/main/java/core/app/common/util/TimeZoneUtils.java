package core.app.common.util;

import android.content.Context;

import app.zenbero.wetrack.R;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The watch's time zones are the whole hours of R.array.gmt_array, GMT-12 at position 0 and GMT at
 * position 12; its languages are the codes of R.array.watch_lang_array_index.
 */
public final class TimeZoneUtils {

    private static final int GMT_POSITION = 12;

    /**
     * The phone's time zone id, e.g. "Europe/Moscow".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The offset in hours at this position of gmt_array.
     */
    public static int getTimeZoneValue(int position) {
        return position - GMT_POSITION;
    }

    public static int getCurrentTimeZoneIndex(Context context) {
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return (int) TimeUnit.MILLISECONDS.toHours(offset) + GMT_POSITION;
    }

    /**
     * The position of a language code in watch_lang_array_index.
     */
    public static int getIndexByValue(Context context, int language) {
        int[] codes = context.getResources().getIntArray(R.array.watch_lang_array_index);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == language) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The position in gmt_array of a time zone given in hours, e.g. "3".
     */
    public static int getIndexByValue(Context context, String timeZone) {
        return Math.round(Float.parseFloat(timeZone)) + GMT_POSITION;
    }
}
