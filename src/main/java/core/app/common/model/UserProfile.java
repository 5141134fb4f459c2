package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * The signed-in account as the server's profile answers it; its phone is the login the account signs
 * in with. Before the first answer it holds only the login typed on the sign-in screen.
 */
public class UserProfile implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone = "";
    @SerializedName("country")
    private String countryCode;
    @SerializedName("type")
    private int type;
    @SerializedName("place_notify")
    private int alert;
    @SerializedName("allow_tracking")
    private int allowTracking;
    @SerializedName("subscription_status")
    private int subscriptionStatus;
    /** Unix seconds. */
    @SerializedName("paid_until")
    private long paidUntil;

    /** The login (a phone number or an e-mail) is kept as the phone, as the storage reads it. */
    public UserProfile(String login) {
        this.phone = login;
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getType() {
        return type;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public boolean isTrackerEnabled() {
        return allowTracking == 1;
    }

    /** 1 while the account is paid, 0 once the paid time is over. */
    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /** The storage's name for the subscription status. */
    public int getPaymentStatus() {
        return subscriptionStatus;
    }

    public Date getPaidUntil() {
        return new Date(paidUntil * 1000);
    }
}
