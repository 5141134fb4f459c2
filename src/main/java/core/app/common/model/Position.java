/*
 * Holds one location fix: latitude, longitude, accuracy and a time in Unix seconds. Gson maps the
 * fields to the JSON keys lat, lon, acc and time, and the class is Serializable.
 */
package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fix of a watch or of this phone. Positions sort by time, oldest first.
 */
public class Position implements Serializable, Comparable<Position> {

    @SerializedName("lat")
    private double latitude;
    @SerializedName("lon")
    private double longitude;
    @SerializedName("acc")
    private float accuracy;
    /** Unix seconds. */
    @SerializedName("time")
    private long time;

    public Position(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(Position other) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // give; equal times compare as 0.
        return Long.compare(time, other.time);
    }
}
