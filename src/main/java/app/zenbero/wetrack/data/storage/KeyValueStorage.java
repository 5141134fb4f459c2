/*
 * Contract for the app's persisted key-value store. HawkKeyValueStorage implements it, and the
 * repository, geocode and HTTP-client providers each take one through their constructors. Setters
 * pair with getters by name, except putString and getString, which use a key the caller chooses.
 */
package app.zenbero.wetrack.data.storage;

import android.content.Context;

import core.app.common.model.Place;
import core.app.common.model.Position;
import core.app.common.model.UserProfile;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted settings and session values shared across the app. The location methods return Completable and
 * Observable values rather than plain results. The other members take or return plain values.
 */
public interface KeyValueStorage {

    UserProfile getUserProfile();
    Completable saveLocations(ArrayList<Position> locations);
    /**
     * Builds display text, so it needs a Context to load resource strings.
     */
    String getRemainingTimeText(Context context);
    void setUserProfile(UserProfile profile);
    void setShowTutorial(Boolean showTutorial);
    void setPassword(String password);
    void putString(String key, String value);
    void savePlacesCache(List<Place> places);
    void setOauthUser(boolean isOauth);
    void setMapType(int type);
    void setTapHint(Boolean isShown);
    void setToken(String token);
    void setTrackingHint(boolean isShown);
    boolean isOauthUser();
    int getMapType();
    String getString(String key);
    void setTrackingMode(int mode);
    /**
     * Wipes all stored values; in the Hawk implementation this includes the profile, password and
     * device id.
     */
    void clear();
    Boolean isLoggedIn();
    void setOauthHeader(String header);
    List<Place> getPlacesCache();
    String getMapProvider();
    String getDeviceId();
    Boolean shouldShowTutorial();
    Completable clearLocations();
    Observable<ArrayList<Position>> getLocations();
    boolean getTrackingHint();
    String getToken();
    Boolean getTapHint();
    String getOauthHeader();
    int getTrackingMode();
}
