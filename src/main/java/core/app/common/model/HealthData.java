/*
 * Read-only counters that Gson fills from the steps, distance and calories keys; a key missing
 * from the JSON leaves its value at 0.
 */
package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a watch counted for a day.
 */
public class HealthData {

    @SerializedName("steps")
    private int steps;
    /** Metres. */
    @SerializedName("distance")
    private int distance;
    /** Kilocalories. */
    @SerializedName("calories")
    private int calories;

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
