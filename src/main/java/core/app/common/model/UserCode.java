package core.app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The code another parent enters (add_user) to track this phone.
 */
public class UserCode {

    @SerializedName("user_code")
    private String userCode;
}
