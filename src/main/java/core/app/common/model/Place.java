/*
 * Read-only after Gson parsing: an id, a name, a radius and a centre taken from the lat and lon
 * keys. With no setters, its values change only by parsing new JSON.
 */
package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named circle on the map: radius in metres around its centre.
 */
public class Place implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("radius")
    private int radius;
    @SerializedName("lat")
    private double latitude;
    /**
     * Read from the lon key.
     */
    @SerializedName("lon")
    private double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
