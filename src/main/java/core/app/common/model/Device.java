/*
 * Built either by Gson from an add_device response or from a Child, and passed between screens
 * through the Parcelable contract. writeToParcel and the Parcel constructor must handle the six
 * fields in exactly the same order and with the same types, and CREATOR is the static field
 * Android uses to rebuild it.
 */
package core.app.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A watch to set up: what add_device answers, or made from a Child. Travels in Intents as a
 * Parcelable.
 */
public class Device implements Parcelable {

    @SerializedName("device_id")
    private String deviceId;
    /** The watch's phone: dial code and number without "+". */
    @SerializedName("phone")
    private String phone;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("operator_id")
    private int operatorId;
    @SerializedName("operator_name")
    private String operatorName;
    /** "yyyy-MM-dd". */
    @SerializedName("expiry_date")
    private String expiryDate;

    /**
     * Copies the Child's device, phone and operator fields; expiryDate stays null because Child
     * has no such value.
     */
    public Device(Child child) {
        deviceId = child.getDeviceId();
        phone = child.getPhone();
        countryCode = child.getPhoneCountry();
        operatorId = child.getOperatorId();
        operatorName = child.getOperatorName();
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts values,
     * e.g. phone would be read into deviceId.
     */
    protected Device(Parcel in) {
        deviceId = in.readString();
        phone = in.readString();
        countryCode = in.readString();
        operatorId = in.readInt();
        operatorName = in.readString();
        expiryDate = in.readString();
    }

    /**
     * Android finds this static field by name to recreate Devices and arrays of them from parcels.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(phone);
        dest.writeString(countryCode);
        // Written as an int to pair with readInt in the Parcel constructor; writing it any other
        // way breaks every field read after it.
        dest.writeInt(operatorId);
        dest.writeString(operatorName);
        dest.writeString(expiryDate);
    }
}
