package core.app.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user who watches a watch: its owner or one of the parents added to it.
 */
public class Observer implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
