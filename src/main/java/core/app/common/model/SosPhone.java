package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The three numbers a watch calls on SOS; an empty one is unset.
 */
public class SosPhone {

    @SerializedName("phone1")
    private String phone1;
    @SerializedName("phone2")
    private String phone2;
    @SerializedName("phone3")
    private String phone3;

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }
}
