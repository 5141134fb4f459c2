package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The balance of the watch's SIM card as the operator reports it, e.g. "120.50".
 */
public class SimBalance {

    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
