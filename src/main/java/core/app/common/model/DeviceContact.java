package core.app.common.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of a watch's phone book. The phone is the dial code followed by the local number
 * ("447700900123"), the country a region code.
 */
public class DeviceContact implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("country")
    private String country;

    public DeviceContact(String name, String phone, String country) {
        this.name = name;
        this.phone = phone;
        this.country = country;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The phone without the dial code of the given country. */
    public String formatPhone(Context context, String country) {
        String dialCode = Country.fromCode(context, country).getDialCode();
        return phone.startsWith(dialCode) ? phone.substring(dialCode.length()) : phone;
    }
}
