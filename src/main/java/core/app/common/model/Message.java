package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message between the parents and a watch.
 */
public class Message {

    @SerializedName("id")
    private String id;
    /** "text" or "voice". */
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
