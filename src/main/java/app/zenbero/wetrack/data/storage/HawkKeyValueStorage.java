/*
 * Persists settings, session values, cached places and saved positions in Hawk under fixed string
 * keys, with encryption turned off. Construction sets Hawk up and copies the stored profile and
 * password into the App singleton. setUserProfile, setPassword and getUserProfile keep that
 * in-memory copy in step with the store. Getters return a fixed default when a key is absent. The
 * location methods wrap store access in RxJava types.
 */
package app.zenbero.wetrack.data.storage;

import android.content.Context;
import android.provider.Settings;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.app.MayakApp;

import core.app.common.model.Place;
import core.app.common.model.Position;
import core.app.common.model.UserProfile;
import core.app.common.util.DateUtil;
import core.app.common.util.Logger;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.NoEncryption;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HawkKeyValueStorage implements KeyValueStorage {

    /**
     * Hawk has to be built before the two reads that follow, because both go through Hawk.get.
     * Every new instance repeats this setup and overwrites the App's profile and password.
     */
    public HawkKeyValueStorage(Context context) {
        HawkBuilder hawk = Hawk.init(context);
        hawk.setEncryption(new NoEncryption());
        hawk.build();
        App.getInstance().setUserProfile(getUserProfile());
        App.getInstance().setPassword(getPassword());
    }

    @Override
    public UserProfile getUserProfile() {

        UserProfile up = Hawk.get("USER_PROFILE");

        String phone = Hawk.get("PHONE");

        // From here on up is non-null, so this method never returns null.
        if(up == null) up = new UserProfile("");
        // move a phone saved by older versions into the profile
        if(up.getPhone().length() == 0 && phone != null) {
            up.setPhone(phone);
            setUserProfile(up);
            // Once PHONE is set to null, the phone != null test fails on later calls, so the move
            // is not repeated.
            Hawk.put("PHONE", null);
        }

        App.getInstance().setUserProfile(up);
        return up;
    }

    @Override
    public Completable saveLocations(ArrayList<Position> locations) {
        // Deferred: each subscription writes the list again, and nothing is stored if the
        // Completable is never subscribed.
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // The write runs inside the callback passed to Completable.fromAction, not during this call itself.
                Hawk.put("LOCATIONS", locations);
            }
        });
    }

    @Override
    public String getRemainingTimeText(Context context) {
        String remaining = context.getString(R.string.left);

        try {
            int left = getRemainingDays();

            if (getUserProfile() == null) return remaining;

            // Checked before the day count, so a payment status of 0 shows the ended-payment text
            // whatever the date.
            if(getUserProfile().getPaymentStatus() == 0) {
                remaining = context.getResources().getString(R.string.pay_end);
            } else if (left > 3650) {
                remaining = context.getResources().getString(R.string.forever);
            } else {
                remaining += " " + String.valueOf(left);
                remaining += " " + pluralizeDays(context, left);
            }

        } catch (Exception e) {
            // An exception leaves remaining as it was when thrown; for example, it is just the
            // base left text if getRemainingDays fails.
            Logger.log("exception");

        }

        return remaining;
    }

    /**
     * Picks one of three day-word forms from the last two digits. For 1, 21 or 101 the last digit
     * is 1, giving day1. For 2 to 4, 22 or 34 the result is day2. For 0, 5 to 20 and 111 to 114 it
     * is day3, because tens is 1 for the teens. A negative count has a negative remainder, so -1
     * gives day3.
     */
    public String pluralizeDays(Context context, int days) {
        String text;
        int lastDigit = days % 10;
        int tens = days % 100 / 10;
        if(lastDigit == 1 && tens != 1 && days != 0){
            text = context.getString(R.string.day1);
        }else if(lastDigit > 1 && lastDigit < 5 && tens != 1 && days != 0){
            text = context.getString(R.string.day2);
        }else{
            text = context.getString(R.string.day3);
        }
        return text;
    }

    @Override
    public void setUserProfile(UserProfile userProfile) {
        App.getInstance().setUserProfile(userProfile);
        Hawk.put("USER_PROFILE", userProfile);
    }

    @Override
    public void setShowTutorial(Boolean showTutorial) {
        Hawk.put("TUTOR", showTutorial);
    }

    @Override
    public void setPassword(String password) {
        App.getInstance().setPassword(password);
        Hawk.put("PASS", password);
    }

    @Override
    public void putString(String key, String value) {
        Hawk.put(key, value);
    }

    @Override
    public void savePlacesCache(List<Place> places) {
        Hawk.put("PLACES_CACHE", places);

    }

    @Override
    public void setOauthUser(boolean isOauthUser) {
        Hawk.put("OAUTH_USER", isOauthUser);
    }

    @Override
    public void setMapType(int mapType) {
        Hawk.put("MAP_TYPE", mapType);
    }

    @Override
    public void setTapHint(Boolean isShown) {
        Hawk.put("TAP_HINT", isShown);
    }

    @Override
    public void setToken(String token) {
        Hawk.put("TOKEN", token);
    }

    @Override
    public void setTrackingHint(boolean isShown) {
        Hawk.put("TRACKING_HINT", isShown);
    }

    @Override
    public boolean isOauthUser() {
        return Hawk.get("OAUTH_USER", false);
    }

    @Override
    public int getMapType() {
        return Hawk.get("MAP_TYPE", 1);
    }

    @Override
    public String getString(String key) {
        return Hawk.get(key, "");
    }

    @Override
    public void setTrackingMode(int trackingMode) {
        Hawk.put("TRACKING_MODE", trackingMode);
    }

    /**
     * Removes every key, including the device id, profile and password. The App's in-memory
     * profile and password are not touched here.
     */
    @Override
    public void clear() {
        Hawk.deleteAll();
    }

    @Override
    public Boolean isLoggedIn() {

        String phone = Hawk.get("PHONE");
        String pass = Hawk.get("PASS");

        // The order matters. An OAuth user counts as logged in with no phone or password.
        // Otherwise both PHONE and PASS must be non-empty. Only when either of them is missing
        // does the profile phone decide.
        if(isOauthUser()) {
            return true;
        }
        if(phone != null && pass != null) {
            return phone.length() > 0 && pass.length() > 0;
        }

        // This fallback calls getUserProfile, which as a side effect may move a stored PHONE into
        // the profile and clear it.
        if(getUserProfile() != null) {
            return getUserProfile().getPhone().length() > 0;
        }

        return false;

    }

    @Override
    public void setOauthHeader(String header) {
        Hawk.put("OAUTH_HEADER", header);
    }

    @Override
    public List<Place> getPlacesCache() {
        List<Place> emptyList = new ArrayList<>();
        return Hawk.get("PLACES_CACHE", emptyList);
    }

    @Override
    public String getMapProvider() {
        return Hawk.get("MAP", "Baidu");
    }

    @Override
    public String getDeviceId() {
        String id = Hawk.get("DEVICE_ID", "");
        // The platform ANDROID_ID is read only while the stored id is empty. It is then stored, so
        // later calls skip the lookup.
        if(id.length() == 0) {
            id = Settings.Secure.getString(MayakApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Hawk.put("DEVICE_ID", id);
        }
        return id;
    }

    @Override
    public Boolean shouldShowTutorial() {
        return Hawk.get("TUTOR", true);
    }

    @Override
    public Completable clearLocations() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Hawk.put("LOCATIONS", new ArrayList<Position>());
            }
        });
    }

    @Override
    public Observable<ArrayList<Position>> getLocations() {
        ArrayList<Position> emptyList = new ArrayList<>();
        // The list is read when getLocations is called, not on subscription, so a later save is
        // not seen by an Observable already returned. saveLocations and clearLocations are
        // deferred instead.
        ArrayList<Position> savedList = Hawk.get("LOCATIONS", emptyList);
        return Observable.just(savedList);
    }

    @Override
    public boolean getTrackingHint() {
        return Hawk.get("TRACKING_HINT", true);
    }

    @Override
    public String getToken() {
        return Hawk.get("TOKEN", "");
    }

    @Override
    public Boolean getTapHint() {
        return Hawk.get("TAP_HINT", true);
    }

    @Override
    public String getOauthHeader() {
        return Hawk.get("OAUTH_HEADER", "");
    }

    @Override
    public int getTrackingMode() {
        return Hawk.get("TRACKING_MODE", 0);
    }

    public String getPassword() {
        return Hawk.get("PASS", "");
    }

    public int getRemainingDays() {

        // Starts at the current time and is replaced by the profile's paid-until date.
        // DateUtil.daysBetween then gets now first and that date second.
        Calendar etc = Calendar.getInstance();
        if (getUserProfile() != null) etc.setTime(getUserProfile().getPaidUntil());

        return DateUtil.daysBetween(Calendar.getInstance().getTime(), etc.getTime());
    }

}
