package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A tracked watch (or phone) of the account, as the users call lists it. Two children are equal
 * when their ids are.
 */
public class Child implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phone_country")
    private String phoneCountry;
    @SerializedName("center_phone")
    private PhoneForm centerPhone;
    /** Seconds between two positions. */
    @SerializedName("interval")
    private int interval;
    @SerializedName("admins")
    private List<String> admins;
    @SerializedName("owner")
    private Observer owner;
    @SerializedName("allow_notification")
    private int optionFive;
    @SerializedName("operator_id")
    private int operatorId;
    @SerializedName("operator_name")
    private String operatorName;
    @SerializedName("last_position")
    private Position location;
    @SerializedName("settings")
    private HealthSettings settings;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }

    public PhoneForm getCenterPhone() {
        return centerPhone;
    }

    /** The settings' interval once the Child holds settings, as the settings screen keeps them in step. */
    public int getInterval() {
        return settings != null ? settings.getInterval() : interval;
    }

    /** Ids of the users who may change this watch's phones. */
    public List<String> getAdmins() {
        return admins;
    }

    public Observer getOwner() {
        return owner;
    }

    public int getOptionFive() {
        return optionFive;
    }

    public void setOptionFive(int optionFive) {
        this.optionFive = optionFive;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /** The last known position, or null. */
    public Position getLocation() {
        return location;
    }

    public HealthSettings getSettings() {
        return settings;
    }

    public void setSettings(HealthSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Child && id != null && id.equals(((Child) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
