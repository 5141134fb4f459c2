package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A setup command for a watch model and operator: the SMS text that configures it.
 */
public class DeviceCommand {

    @SerializedName("name")
    private String name;
    @SerializedName("command")
    private String command;
}
