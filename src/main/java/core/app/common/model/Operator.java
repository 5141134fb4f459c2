package core.app.common.model;

import app.zenbero.wetrack.model.list.ListItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A mobile operator of a country, for the watch's SIM setup. A row of the operators list.
 */
public class Operator implements ListItem, Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /** The English country name; the operators list groups by it. */
    @SerializedName("country")
    private String country;

    public Operator(String name) {
        this.name = name;
    }

    public Operator(int id, String name, String country, String countryCode) {
        this.id = id;
        this.name = name;
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
