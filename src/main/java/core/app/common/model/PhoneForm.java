package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A phone number with the region code of its country, as the phone editor shows it.
 */
public class PhoneForm implements Serializable {

    @SerializedName("phone")
    private String phone;
    @SerializedName("country")
    private String countryCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
