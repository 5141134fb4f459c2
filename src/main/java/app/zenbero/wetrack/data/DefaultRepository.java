/*
 * Turns each DataRepository call into a BackendApi request. Most methods pass their arguments to
 * one endpoint and wrap the result with request, which subscribes on the io scheduler and turns an
 * error envelope into an ApiException. KeyValueStorage backs what stays on the device: the places
 * cache, the stored profile behind isPremium, and what signOut clears. login skips the status
 * check, and getChildren adds an HTTP status check before it. getChild, getPlaces and getChildren
 * also strip the envelope and emit only its data.
 */
package app.zenbero.wetrack.data;

import app.zenbero.wetrack.data.api.ApiException;
import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.data.network.retrofit.BackendApi;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import com.google.gson.Gson;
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
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * DataRepository over BackendApi. Every call runs on the io scheduler; a response whose status is
 * not success becomes an ApiException with the server's code and message.
 */
public class DefaultRepository implements DataRepository {

    private BackendApi api;
    /**
     * Local store used by getPlaces for its cache, by isPremium for the profile, and by signOut,
     * which clears it.
     */
    private KeyValueStorage storage;

    public DefaultRepository(BackendApi api, KeyValueStorage storage) {
        this.api = api;
        this.storage = storage;
    }

    /**
     * Common wrapper for calls whose body is the envelope. The upstream is subscribed on the io
     * scheduler, and each emitted envelope passes only if its status is success. For example, a
     * body with status error, code 5 and message Device not found ends the stream with
     * ApiException(5, "Device not found"), which subscribers receive through onError; that
     * envelope is never emitted.
     */
    private <R extends ApiResponse> Observable<R> request(Observable<R> call) {
        // No observeOn is applied, so each caller chooses the thread that handles results.
        return call.subscribeOn(Schedulers.io())
                .map(response -> {
                    if (!response.isSuccess()) {
                        // ApiException is unchecked, so it can be thrown from the lambda, and
                        // RxJava delivers it to onError.
                        throw new ApiException(response.getCode(), response.getMessage());
                    }
                    return response;
                });
    }

    /**
     * Bypasses request: it subscribes on io like the rest but leaves an error envelope inside the
     * Response instead of failing.
     */
    @Override
    public Observable<Response<ApiResponse<UserProfile>>> login() {
        // The caller reads the HTTP code itself (401 for a wrong password).
        return api.login().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable signOut() {
        // fromAction defers the clear until subscription and runs it on the subscribing thread,
        // since no scheduler is set; no server call is made.
        return Completable.fromAction(storage::clear);
    }

    @Override
    public Observable<ApiResponse<UserProfile>> getProfile() {
        return request(api.getProfile());
    }

    @Override
    public Observable<ApiResponse> updateProfile(String name, String sex, String placeNotify) {
        return request(api.updateProfile(name, sex, placeNotify));
    }

    @Override
    public Observable<ApiResponse<UserProfile>> updateLanguage(String lang) {
        // Calls BackendApi's updateCountry with the language and emits the updated profile in the
        // envelope.
        return request(api.updateCountry(lang));
    }

    @Override
    public Observable<ApiResponse> sendPushToken(String token, String device) {
        return request(api.registerDeviceToken(token, device));
    }

    @Override
    public Observable<ApiResponse> deleteToken(String token, String device) {
        return request(api.deleteToken(token, device));
    }

    @Override
    public Observable<ApiResponse<UserProfile>> submitPurchase(String data, String signature, String monthCount, String price) {
        return request(api.submitPurchase(data, signature, monthCount, price));
    }

    @Override
    public boolean isPremium() {
        // Synchronous and local: a stored status of 1 gives true, and any other value, such as 0
        // or 2, gives false.
        return storage.getUserProfile().getSubscriptionStatus() == 1;
    }

    @Override
    public Observable<Child> getChild(String childId) {
        // The second argument is fixed at "1". After the status check the envelope is dropped and
        // only its Child is emitted.
        return request(api.getUser(childId, "1")).map(ApiResponse::getData);
    }

    @Override
    public Observable<ApiResponse> sendAlarm(String lat, String lon, float accuracy) {
        return request(api.createAlarm(lat, lon, accuracy));
    }

    @Override
    public Observable<List<Place>> getPlaces(boolean fromApi) {
        if (!fromApi) {
            // Read when getPlaces is called, on the calling thread, not when the stream is
            // subscribed; no network or scheduler is involved.
            return Observable.just(storage.getPlacesCache());
        }
        // request's status check runs first, so the cache is overwritten only with data from a
        // success envelope; an error leaves the old cache in place.
        return request(api.getPlaces()).map(response -> {
            storage.savePlacesCache(response.getData());
            return response.getData();
        });
    }

    @Override
    public Observable<ApiResponse> removePlace(String placeId) {
        return request(api.deletePlace(placeId));
    }

    @Override
    public Observable<ApiResponse<List<Position>>> getPositions(String childId, String startDate, String endDate) {
        return request(api.getPositions(childId, startDate, endDate));
    }

    @Override
    public Observable<ApiResponse<JsonObject>> getCalendarDates(String childId, String startDate, String endDate, String timeZone) {
        return request(api.getHistoryDays(childId, startDate, endDate, timeZone));
    }

    @Override
    public Observable<ApiResponse<HealthSettings>> getSettings(String childId) {
        return request(api.getUserSettings(childId));
    }

    @Override
    public Observable<ApiResponse<HealthSettings>> getHealthSettings(String childId) {
        // Same endpoint as getSettings, so both return the same HealthSettings data.
        return request(api.getUserSettings(childId));
    }

    @Override
    public Observable<ApiResponse<SimBalance>> getSimBalance(String childId, String force) {
        return request(api.getSimBalance(childId, force));
    }

    @Override
    public Observable<ApiResponse> setOptionOne(String childId, String on) {
        return request(api.updateLbsAllowed(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionTwo(String childId, String on) {
        return request(api.updateLowBatAlarm(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionThree(String childId, String on) {
        // setOptionThree goes to removeAlarm rather than an update endpoint; its value is passed
        // through unchanged.
        return request(api.removeAlarm(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionFour(String childId, String on) {
        return request(api.updateSmsAlarm(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionFive(String childId, int on) {
        // The only option setter with an int value; the int goes to updateUserNotification without
        // conversion.
        return request(api.updateUserNotification(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionSix(String childId, String on) {
        return request(api.updateCanAdd(childId, on));
    }

    @Override
    public Observable<ApiResponse> setOptionSeven(String childId, String on) {
        return request(api.updateBluetoothAllowed(childId, on));
    }

    @Override
    public Observable<ApiResponse> setChildName(String childId, String name) {
        return request(api.updateUserName(childId, name));
    }

    @Override
    public Observable<ApiResponse> setSoundType(String childId, String soundType) {
        return request(api.updateSoundType(childId, soundType));
    }

    @Override
    public Observable<ApiResponse> setInterval(String childId, String interval) {
        return request(api.updateDeviceInterval(childId, interval));
    }

    @Override
    public Observable<ApiResponse> setWeight(String childId, String weight) {
        return request(api.updateWeight(childId, weight));
    }

    @Override
    public Observable<ApiResponse> setStepLength(String childId, String stepLength) {
        return request(api.updateStepLength(childId, stepLength));
    }

    @Override
    public Observable<ApiResponse> powerOff(String childId, String now) {
        return request(api.powerOff(childId, now));
    }

    @Override
    public Observable<ApiResponse> removeParent(String childId, String observerId) {
        return request(api.removeObserver(childId, observerId));
    }

    @Override
    public Observable<ApiResponse> setCenterPhone(String childId, String phone, String country) {
        return request(api.updateCenterPhone(childId, phone, country));
    }

    @Override
    public Observable<ApiResponse> deleteCenterPhone(String childId) {
        return request(api.deleteCenterPhone(childId));
    }

    @Override
    public Observable<ApiResponse> setMainPhone(String childId, String phone, String country) {
        return request(api.updatePhone(childId, phone, country));
    }

    @Override
    public Observable<ApiResponse> saveContacts(String childId, String contacts, String now) {
        return request(api.updateDeviceContacts(childId, contacts, now));
    }

    @Override
    public Observable<ApiResponse> listen(String childId, String phone) {
        return request(api.startMonitor(childId, "1", phone));
    }

    @Override
    public Observable<ApiResponse<LanguageTimezone>> getLanguageTimezone(String childId) {
        return request(api.getLanguageTimezone(childId));
    }

    @Override
    public Observable<ApiResponse<LanguageTimezone>> updateLanguageTimezone(String childId, String lang, String timeZone) {
        return request(api.updateLanguageTimezone(childId, lang, timeZone));
    }

    @Override
    public Observable<ApiResponse<List<DeviceCommand>>> getSetupInfo(String lang, String type, String deviceType, Integer operatorId) {
        // operatorId is a boxed Integer passed as is, so a null reaches BackendApi unchanged.
        return request(api.getDeviceCommands(lang, type, deviceType, operatorId));
    }

    @Override
    public Observable<ApiResponse<List<Operator>>> getOperators() {
        return request(api.getOperators());
    }

    @Override
    public Observable<ApiResponse<Object>> getDevice(String deviceId) {
        return request(api.checkDevice(deviceId));
    }

    @Override
    public Observable<ApiResponse<Device>> addDevice(AddDeviceRequest request) {
        // The device type is sent in its String.valueOf form. The operator's id is read from the
        // attached Operator, so a request without an operator throws NullPointerException here,
        // synchronously, before any stream exists.
        return request(api.addDevice(request.getDeviceId(),
                String.valueOf(request.getDeviceType()),
                request.getDeviceName(),
                request.getCountryCode(),
                request.getPhoneNumber(),
                request.getOperator().getId(),
                0));
    }

    @Override
    public Observable<ApiResponse> addPhone(String userCode, String name) {
        return request(api.addUser(userCode, name));
    }

    @Override
    public Observable<ApiResponse<List<Observer>>> getChatParticipants(String childId) {
        return request(api.getObservers(childId));
    }

    @Override
    public Observable<ApiResponse> register(String phone, String country, String mail, String phoneCountry) {
        return request(api.registerUser(phone, country, mail, phoneCountry));
    }

    @Override
    public Observable<ApiResponse<Integer>> applyPromoCode(String code) {
        return request(api.applyPromoCode(code));
    }

    @Override
    public Observable<ApiResponse> createPlace(String name, String radius, String lat, String lon) {
        return request(api.createPlace(name, radius, lat, lon));
    }

    @Override
    public Observable<ApiResponse> updatePlace(String placeId, String name, String radius, String lat, String lon) {
        return request(api.updatePlace(placeId, name, radius, lat, lon));
    }

    @Override
    public Observable<ApiResponse<JsonArray>> getHistory(String childId, String startDate, String endDate) {
        return request(api.getHistory(childId, startDate, endDate));
    }

    @Override
    public Observable<ApiResponse<UserProfile>> updateProfileTracking(int isAllowed) {
        return request(api.updateProfileTracking(isAllowed));
    }

    @Override
    public Observable<ApiResponse<List<Message>>> getMessages(String childId, Integer skip, Integer count) {
        // skip and count are boxed Integers passed as is, null included.
        return request(api.getMessages(childId, skip, count));
    }

    @Override
    public Observable<ApiResponse<Message>> sendMessage(String childId, String text) {
        return request(api.sendMessage(childId, "text", text));
    }

    @Override
    public Observable<ApiResponse> deleteMessages(String ids) {
        return request(api.deleteMessages(ids));
    }

    @Override
    public Observable<ApiResponse<HealthData>> getHealth(String childId, String type, String today) {
        return request(api.getHealth(childId, type, today));
    }

    @Override
    public Observable<ApiResponse> sendFlowers(String childId, String count) {
        return request(api.updateFlower(childId, count));
    }

    @Override
    public Observable<ApiResponse<AlarmClock>> getAlarmClock(String childId) {
        return request(api.getAlarmClock(childId));
    }

    @Override
    public Observable<ApiResponse> setAlarmClock(String childId, String alarm1, String alarm2, String alarm3) {
        return request(api.updateAlarmClock(childId, alarm1, alarm2, alarm3));
    }

    @Override
    public Observable<ApiResponse<SosPhone>> getSosPhones(String childId) {
        return request(api.getSosPhones(childId));
    }

    @Override
    public Observable<ApiResponse<SosPhone>> setSosPhones(Map<String, String> phones) {
        // The phones map is handed to updateSosPhones whole; its keys are not checked here.
        return request(api.updateSosPhones(phones));
    }

    @Override
    public Observable<ApiResponse<WalkTime>> getWalkTimes(String childId) {
        return request(api.getWalkTimes(childId));
    }

    @Override
    public Observable<ApiResponse> setWalkTimes(String childId, String period1, String period2, String period3) {
        return request(api.updateWalkTimes(childId, period1, period2, period3));
    }

    @Override
    public Observable<ApiResponse<List<DeviceContact>>> getDeviceContacts(String childId) {
        return request(api.getDeviceContacts(childId));
    }

    @Override
    public Observable<ApiResponse> makeAdmin(String childId, String observerId) {
        return request(api.makeAdmin(childId, observerId));
    }

    @Override
    public Observable<List<Child>> getChildren() {
        // getUsers emits the raw HTTP response, so its status is checked before request sees the
        // body. A non-2xx answer such as 401 ends the stream with an HttpException carrying that
        // code, while a 200 whose envelope says error ends with an ApiException.
        return request(api.getUsers().map(response -> {
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            // Only the body passes on; request then runs the status check, and the last map keeps
            // just the list of children.
            return response.body();
        })).map(ApiResponse::getData);
    }

    @Override
    public Observable<ApiResponse> requestLocation(String childId) {
        return request(api.requestLocation(childId));
    }

    @Override
    public Observable<ApiResponse> uploadPositions(List<Position> positions) {
        // Gson writes the whole list as a JSON array, so an empty list sends [] and two positions
        // send a two-element array; a new Gson is made on each call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(positions));
        return request(api.uploadPositions(body));
    }

    @Override
    public Observable<ApiResponse> updateStatus(String battery, String locationStatus) {
        // battery and locationStatus are sent as the strings given; any formatting is left to the
        // caller.
        return request(api.updateStatus(battery, locationStatus));
    }
}
