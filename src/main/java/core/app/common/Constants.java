package core.app.common;

public final class Constants {

    /**
     * The text of the SMS that sets a new watch up.
     */
    public static final String SETUP_SMS = "pw,123456,ts#";
}
