/*
 * Lists every backend operation the screens use, as RxJava streams; DefaultRepository is the
 * implementation. Most calls emit the server's envelope so callers can read its data. getChild,
 * getPlaces and getChildren emit the unwrapped data instead. isPremium is the only synchronous
 * member, and signOut the only one that returns a Completable.
 */
package app.zenbero.wetrack.data;

import app.zenbero.wetrack.data.api.ApiResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import core.app.common.model.AddDeviceRequest;
import core.app.common.model.Child;
import core.app.common.model.AlarmClock;
import core.app.common.model.DeviceContact;
import core.app.common.model.HealthData;
import core.app.common.model.Message;
import core.app.common.model.SosPhone;
import core.app.common.model.WalkTime;
import core.app.common.model.Device;
import core.app.common.model.DeviceCommand;
import core.app.common.model.HealthSettings;
import core.app.common.model.LanguageTimezone;
import core.app.common.model.Observer;
import core.app.common.model.Operator;
import core.app.common.model.Place;
import core.app.common.model.Position;
import core.app.common.model.SimBalance;
import core.app.common.model.UserProfile;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * What the screens ask of the backend. A response the server marks unsuccessful arrives as an
 * ApiException; login alone hands back the whole HTTP response.
 */
public interface DataRepository {

    /**
     * DefaultRepository does not check the body's status here, unlike the other calls, so an
     * envelope with status error arrives as a normal item inside the HTTP response.
     */
    Observable<Response<ApiResponse<UserProfile>>> login();

    /**
     * In DefaultRepository this only clears local storage and sends nothing to the server, and
     * nothing happens until the Completable is subscribed.
     */
    Completable signOut();

    Observable<ApiResponse<UserProfile>> getProfile();

    Observable<ApiResponse> updateProfile(String name, String sex, String placeNotify);

    Observable<ApiResponse<UserProfile>> updateLanguage(String lang);

    Observable<ApiResponse> sendPushToken(String token, String device);

    Observable<ApiResponse> deleteToken(String token, String device);

    Observable<ApiResponse<UserProfile>> submitPurchase(String data, String signature, String monthCount, String price);

    /**
     * Answers from the stored profile without a network call: true only when its subscription
     * status is exactly 1.
     */
    boolean isPremium();

    Observable<Child> getChild(String childId);

    Observable<ApiResponse> sendAlarm(String lat, String lon, float accuracy);

    /**
     * With fromApi false, the cached list is read at once from storage; with true, it is fetched
     * and, on success, written back to that cache.
     */
    Observable<List<Place>> getPlaces(boolean fromApi);

    Observable<ApiResponse> removePlace(String placeId);

    Observable<ApiResponse<List<Position>>> getPositions(String childId, String startDate, String endDate);

    Observable<ApiResponse<JsonObject>> getCalendarDates(String childId, String startDate, String endDate, String timeZone);

    /**
     * In DefaultRepository, getSettings and getHealthSettings both call the same user-settings
     * endpoint.
     */
    Observable<ApiResponse<HealthSettings>> getSettings(String childId);

    Observable<ApiResponse<HealthSettings>> getHealthSettings(String childId);

    Observable<ApiResponse<SimBalance>> getSimBalance(String childId, String force);

    /**
     * In DefaultRepository, setOptionOne to setOptionSeven call, in order, BackendApi's
     * updateLbsAllowed, updateLowBatAlarm, removeAlarm, updateSmsAlarm, updateUserNotification,
     * updateCanAdd and updateBluetoothAllowed; only setOptionFive takes its value as an int.
     */
    Observable<ApiResponse> setOptionOne(String childId, String on);

    Observable<ApiResponse> setOptionTwo(String childId, String on);

    Observable<ApiResponse> setOptionThree(String childId, String on);

    Observable<ApiResponse> setOptionFour(String childId, String on);

    Observable<ApiResponse> setOptionFive(String childId, int on);

    Observable<ApiResponse> setOptionSix(String childId, String on);

    Observable<ApiResponse> setOptionSeven(String childId, String on);

    Observable<ApiResponse> setChildName(String childId, String name);

    Observable<ApiResponse> setSoundType(String childId, String soundType);

    Observable<ApiResponse> setInterval(String childId, String interval);

    Observable<ApiResponse> setWeight(String childId, String weight);

    Observable<ApiResponse> setStepLength(String childId, String stepLength);

    Observable<ApiResponse> powerOff(String childId, String now);

    Observable<ApiResponse> removeParent(String childId, String observerId);

    Observable<ApiResponse> setCenterPhone(String childId, String phone, String country);

    Observable<ApiResponse> deleteCenterPhone(String childId);

    Observable<ApiResponse> setMainPhone(String childId, String phone, String country);

    Observable<ApiResponse> saveContacts(String childId, String contacts, String now);

    Observable<ApiResponse> listen(String childId, String phone);

    Observable<ApiResponse<LanguageTimezone>> getLanguageTimezone(String childId);

    Observable<ApiResponse<LanguageTimezone>> updateLanguageTimezone(String childId, String lang, String timeZone);

    Observable<ApiResponse<List<DeviceCommand>>> getSetupInfo(String lang, String type, String deviceType, Integer operatorId);

    Observable<ApiResponse<List<Operator>>> getOperators();

    Observable<ApiResponse<Object>> getDevice(String deviceId);

    /**
     * DefaultRepository reads the device id, type, name, country code, phone number and operator
     * id from the request, so the request's operator must be set.
     */
    Observable<ApiResponse<Device>> addDevice(AddDeviceRequest request);

    Observable<ApiResponse> addPhone(String userCode, String name);

    Observable<ApiResponse<List<Observer>>> getChatParticipants(String childId);

    Observable<ApiResponse> register(String phone, String country, String mail, String phoneCountry);

    Observable<ApiResponse<Integer>> applyPromoCode(String code);

    Observable<ApiResponse> createPlace(String name, String radius, String lat, String lon);

    Observable<ApiResponse> updatePlace(String placeId, String name, String radius, String lat, String lon);

    Observable<ApiResponse<JsonArray>> getHistory(String childId, String startDate, String endDate);

    Observable<ApiResponse<UserProfile>> updateProfileTracking(int isAllowed);

    Observable<ApiResponse<List<Message>>> getMessages(String childId, Integer skip, Integer count);

    Observable<ApiResponse<Message>> sendMessage(String childId, String text);

    Observable<ApiResponse> deleteMessages(String ids);

    Observable<ApiResponse<HealthData>> getHealth(String childId, String type, String today);

    Observable<ApiResponse> sendFlowers(String childId, String count);

    Observable<ApiResponse<AlarmClock>> getAlarmClock(String childId);

    Observable<ApiResponse> setAlarmClock(String childId, String alarm1, String alarm2, String alarm3);

    Observable<ApiResponse<SosPhone>> getSosPhones(String childId);

    /**
     * The map is passed to BackendApi unchanged; unlike getSosPhones, no child id is taken as a
     * separate argument.
     */
    Observable<ApiResponse<SosPhone>> setSosPhones(Map<String, String> phones);

    Observable<ApiResponse<WalkTime>> getWalkTimes(String childId);

    Observable<ApiResponse> setWalkTimes(String childId, String period1, String period2, String period3);

    Observable<ApiResponse<List<DeviceContact>>> getDeviceContacts(String childId);

    Observable<ApiResponse> makeAdmin(String childId, String observerId);

    /**
     * In DefaultRepository this fails with an HttpException on a non-2xx HTTP status and with an
     * ApiException on an error status in the body; otherwise it emits only the list of children.
     */
    Observable<List<Child>> getChildren();

    Observable<ApiResponse> requestLocation(String childId);

    /**
     * The positions go as one JSON array in the request body rather than as separate fields.
     */
    Observable<ApiResponse> uploadPositions(List<Position> positions);

    Observable<ApiResponse> updateStatus(String battery, String locationStatus);
}
