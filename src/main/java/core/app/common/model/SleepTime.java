package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The hours a watch sleeps, "HH:mm" each.
 */
public class SleepTime {

    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
}
