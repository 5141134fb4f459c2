package app.zenbero.wetrack.app;

import core.app.common.model.UserProfile;

/**
 * The session: the signed-in user's profile and password, filled from storage by
 * HawkKeyValueStorage and read by the screens and AuthInterceptor.
 */
public class App {

    private static App instance;

    private UserProfile userProfile;
    private String password;

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public UserProfile getUser() {
        return userProfile;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public UserProfile getUserData() {
        return userProfile;
    }

    public String getUserKey() {
        return password;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
