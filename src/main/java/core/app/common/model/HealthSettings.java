/*
 * Gson fills every field from the JSON key in its annotation; the Java names optionOne to
 * optionSeven stand for the switch keys, so the annotation, not the name, decides which row a
 * value belongs to. Only sound type, interval and balance have setters, so screens can change them
 * on the parsed object; the other fields are read-only after parsing. Being Serializable, the
 * whole object, including its list and WalkTime, can be stored in a Bundle or Intent extra.
 */
package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A watch's settings as user_settings answers them: the watch rows and the health rows.
 */
public class HealthSettings implements Serializable {

    /**
     * Filled from the user_id key.
     */
    @SerializedName("user_id")
    private String childId;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("admins")
    private List<String> admins;
    /* The switch rows, 1 on and 0 off, named as the setters send them. */
    @SerializedName("allow_lbs")
    private int optionOne;
    @SerializedName("lowbat_alarm")
    private int optionTwo;
    @SerializedName("remove_alarm")
    private int optionThree;
    @SerializedName("sms_alarm")
    private int optionFour;
    @SerializedName("allow_notification")
    private int optionFive;
    @SerializedName("can_add")
    private int optionSix;
    @SerializedName("allow_bt")
    private int optionSeven;
    /** 1 vibration and call, 2 call, 3 vibration, 4 quiet. */
    @SerializedName("sound_type")
    private int soundType;
    /** Seconds between two positions. */
    @SerializedName("interval")
    private int interval;
    /**
     * Kept as text exactly as it arrives; nothing here parses it as a number.
     */
    @SerializedName("balance")
    private String balance;
    /** Kilograms. */
    @SerializedName("weight")
    private int weight;
    /** Centimetres. */
    @SerializedName("step_length")
    private int stepLength;
    /**
     * A nested object, left null when the key is absent.
     */
    @SerializedName("walk_time")
    private WalkTime walkTime;

    public String getChildId() {
        return childId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public int getOptionOne() {
        return optionOne;
    }

    public int getOptionTwo() {
        return optionTwo;
    }

    public int getOptionThree() {
        return optionThree;
    }

    public int getOptionFour() {
        return optionFour;
    }

    public int getOptionFive() {
        return optionFive;
    }

    public int getOptionSix() {
        return optionSix;
    }

    public int getOptionSeven() {
        return optionSeven;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Child.getInterval returns this value whenever the Child holds these settings, so a change
     * here also changes what that Child reports.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getWeight() {
        return weight;
    }

    public int getStepLength() {
        return stepLength;
    }

    public WalkTime getWalkTime() {
        return walkTime;
    }
}
