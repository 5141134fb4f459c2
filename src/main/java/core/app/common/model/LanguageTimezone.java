package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A watch's language (the watch's own number; negative when unknown) and time zone (hours from
 * GMT, e.g. "3").
 */
public class LanguageTimezone {

    @SerializedName("lang")
    private int language;
    @SerializedName("tz")
    private String timezone;

    public int getLanguage() {
        return language;
    }

    public String getTimezone() {
        return timezone;
    }
}
