package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Up to three walk periods of a watch, each like "08:00-09:00"; an empty one is unused.
 */
public class WalkTime implements Serializable {

    @SerializedName("period1")
    private String period1;
    @SerializedName("period2")
    private String period2;
    @SerializedName("period3")
    private String period3;

    public String getPeriod1() {
        return period1;
    }

    public String getPeriod2() {
        return period2;
    }

    public String getPeriod3() {
        return period3;
    }

    /** How many of the three periods are set. */
    public int getPeriodCount() {
        int count = 0;
        for (String period : new String[]{period1, period2, period3}) {
            if (period != null && period.length() > 0) {
                count++;
            }
        }
        return count;
    }
}
