package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A watch's three alarm clocks, each as the watch keeps it (e.g. "07:30-1-1111100"); an empty one
 * is unset.
 */
public class AlarmClock {

    @SerializedName("alarm1")
    private String alarm1;
    @SerializedName("alarm2")
    private String alarm2;
    @SerializedName("alarm3")
    private String alarm3;

    public String getAlarm1() {
        return alarm1;
    }

    public String getAlarm2() {
        return alarm2;
    }

    public String getAlarm3() {
        return alarm3;
    }
}
