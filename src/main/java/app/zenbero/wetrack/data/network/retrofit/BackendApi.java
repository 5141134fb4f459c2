package app.zenbero.wetrack.data.network.retrofit;

import app.zenbero.wetrack.data.api.ApiResponse;

import core.app.common.model.AlarmClock;
import core.app.common.model.Child;
import core.app.common.model.Device;
import core.app.common.model.DeviceCommand;
import core.app.common.model.DeviceContact;
import core.app.common.model.HealthData;
import core.app.common.model.HealthSettings;
import core.app.common.model.LanguageTimezone;
import core.app.common.model.Message;
import core.app.common.model.Observer;
import core.app.common.model.Operator;
import core.app.common.model.Place;
import core.app.common.model.Position;
import core.app.common.model.SimBalance;
import core.app.common.model.SleepTime;
import core.app.common.model.SosPhone;
import core.app.common.model.UserCode;
import core.app.common.model.UserProfile;
import core.app.common.model.WalkTime;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Endpoint paths are relative names, one method per call. Reads pass the child as query key "id";
 * writes send it as form field "user_id".
 */
public interface BackendApi {

    /**
     * Uses the same token and device keys as registerDeviceToken, but sends them as query values.
     */
    @DELETE("token")
    Observable<ApiResponse> deleteToken(@Query("token") String tokenValue,
                                 @Query("device") String deviceValue);

    /**
     * The update sends user_id as a form field; deleteCenterPhone sends it as a query value.
     */
    @FormUrlEncoded
    @POST("center_phone")
    Observable<ApiResponse> updateCenterPhone(@Field("user_id") String childId, @Field("phone") String phone, @Field("country") String country);

    @DELETE("center_phone")
    Observable<ApiResponse> deleteCenterPhone(@Query("user_id") String childId);

    /**
     * All ids go in one string, so callers join multiple ids before calling.
     */
    @DELETE("messages")
    Observable<ApiResponse> deleteMessages(@Query("ids") String ids);
    /**
     * Pages by time_offset; getMessages on the same path pages by skip instead.
     */
    @GET("messages")
    Observable<ApiResponse<List<Message>>> getMessagesSince(@Query("id") String childId, @Query("time_offset") Integer offset, @Query("count") Integer count);

    @GET("alarm_clock")
    Observable<ApiResponse<AlarmClock>> getAlarmClock(@Query("id") String childId);

    @GET("device_contacts")
    Observable<ApiResponse<List<DeviceContact>>> getDeviceContacts(@Query("id") String childId);

    @GET("health")
    Observable<ApiResponse<HealthData>> getHealth(@Query("id") String childId, @Query("type") String type, @Query("today") String today);

    /**
     * Dates are sent exactly as the strings given; nothing in this interface formats them.
     */
    @GET("history")
    Observable<ApiResponse<JsonArray>> getHistory(@Query("id") String childId, @Query("start_date") String dateFrom, @Query("end_date") String dateTo);

    /**
     * Same date keys as getHistory, plus tz.
     */
    @GET("history_days")
    Observable<ApiResponse<JsonObject>> getHistoryDays(@Query("id") String childId, @Query("start_date") String dateFrom, @Query("end_date") String dateTo, @Query("tz") String timeZone);

    @GET("lang_tz")
    Observable<ApiResponse<LanguageTimezone>> getLanguageTimezone(@Query("id") String childId);

    /**
     * login and getUsers are the only methods whose ApiResponse is wrapped in Response, so their
     * callers unwrap one more level.
     */
    @POST("login")
    Observable<Response<ApiResponse<UserProfile>>> login();

    @GET("messages")
    Observable<ApiResponse<List<Message>>> getMessages(@Query("id") String childId, @Query("skip") Integer skip, @Query("count") Integer count);

    /**
     * Same path as sendMessage; this one sends a prepared body, while sendMessage sends form
     * fields.
     */
    @POST("messages")
    Observable<ApiResponse<Message>> postMessage(@Body RequestBody message);

    @FormUrlEncoded
    @POST("messages")
    Observable<ApiResponse<Message>> sendMessage(@Field("user_id") String childId,
                                  @Field("type") String type,
                                  @Field("text") String text);

    @GET("now_visit")
    Observable<ApiResponse<JsonArray>> getNowVisit(@Query("id") String childId);

    @GET("observers")
    Observable<ApiResponse<List<Observer>>> getObservers(@Query("id") String childId);

    @GET("operators")
    Observable<ApiResponse<List<Operator>>> getOperators();

    @GET("sos_phones")
    Observable<ApiResponse<SosPhone>> getSosPhones(@Query("id") String childId);

    @GET("positions")
    Observable<ApiResponse<List<Position>>> getPositions(@Query("id") String id, @Query("start_date") String startDate, @Query("end_date") String endDate);

    @GET("places")
    Observable<ApiResponse<List<Place>>> getPlaces();

    @GET("profile")
    Observable<ApiResponse<UserProfile>> getProfile();

    @GET("get_user_code")
    Observable<ApiResponse<UserCode>> getUserCode();

    @GET("users")
    Observable<ApiResponse<Child>> getUser(@Query("id") String childId, @Query("full") String full);

    @GET("users")
    Observable<Response<ApiResponse<List<Child>>>> getUsers();

    @GET("sim_balance")
    Observable<ApiResponse<SimBalance>> getSimBalance(@Query("id") String childId, @Query("force") String force);

    @GET("sleeptime")
    Observable<ApiResponse<SleepTime>> getSleepTime(@Query("id") String childId);

    @GET("user_settings")
    Observable<ApiResponse<HealthSettings>> getUserSettings(@Query("id") String childId);

    @GET("device_commands")
    Observable<ApiResponse<List<DeviceCommand>>> getDeviceCommands(@Query("lang") String lang, @Query("type") String type, @Query("device_type") String deviceType, @Query("operator") Integer operator);

    @GET("walktimes")
    Observable<ApiResponse<WalkTime>> getWalkTimes(@Query("id") String childId);

    /**
     * operator_id and send_settings are primitive ints, so callers must always supply a value.
     */
    @FormUrlEncoded
    @POST("add_device")
    Observable<ApiResponse<Device>> addDevice(@Field("device_id") String deviceId,
                              @Field("device_type") String deviceType,
                              @Field("name") String name,
                              @Field("country") String country,
                              @Field("phone") String phone,
                              @Field("operator_id") int operatorId,
                              @Field("send_settings") int sendSettings);

    @FormUrlEncoded
    @POST("add_user")
    Observable<ApiResponse> addUser(@Field("user_code") String userCode, @Field("name") String name);

    @FormUrlEncoded
    @POST("admin_user")
    Observable<ApiResponse> makeAdmin(@Field("user_id") String userId, @Field("observer_id") String observerId);

    /**
     * Takes no user_id, unlike most writes; coordinates are strings and accuracy is a float.
     */
    @FormUrlEncoded
    @POST("alarm")
    Observable<ApiResponse> createAlarm(@Field("lat") String lat, @Field("lon") String lon, @Field("acc") float accuracy);

    @FormUrlEncoded
    @POST("alarm_clock")
    Observable<ApiResponse> updateAlarmClock(@Field("user_id") String childId, @Field("alarm1") String alarm1, @Field("alarm2") String alarm2, @Field("alarm3") String alarm3);

    @FormUrlEncoded
    @POST("alarm_viewed")
    Observable<ApiResponse> markAlarmViewed(@Field("alarm_id") String alarmId);

    /**
     * Switch-style fields such as on, now and force are strings, while allow_tracking and
     * allow_notification are ints; keep each method's type.
     */
    @FormUrlEncoded
    @POST("allow_lbs")
    Observable<ApiResponse> updateLbsAllowed(@Field("user_id") String childId, @Field("on") String on);

    @FormUrlEncoded
    @POST("check_device")
    Observable<ApiResponse<Object>> checkDevice(@Field("user_id") String childId);

    @FormUrlEncoded
    @POST("device_contacts")
    Observable<ApiResponse> updateDeviceContacts(@Field("user_id") String childId, @Field("contacts_list") String contactsList, @Field("now") String now);

    @FormUrlEncoded
    @POST("device_interval")
    Observable<ApiResponse> updateDeviceInterval(@Field("user_id") String childId,
                                @Field("interval") String interval
    );

    @FormUrlEncoded
    @POST("find")
    Observable<ApiResponse> findDevice(@Field("user_id") String childId);

    @FormUrlEncoded
    @POST("flower")
    Observable<ApiResponse> updateFlower(@Field("user_id") String childId, @Field("count") String count);

    @FormUrlEncoded
    @POST("heartbeat")
    Observable<ApiResponse> sendHeartbeat(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("lang_tz")
    Observable<ApiResponse<LanguageTimezone>> updateLanguageTimezone(@Field("user_id") String childId, @Field("lang") String lang, @Field("tz") String timeZone);

    @FormUrlEncoded
    @POST("where_you")
    Observable<ApiResponse> requestLocation(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("lowbat_alarm")
    Observable<ApiResponse> updateLowBatAlarm(@Field("user_id") String childId, @Field("on") String on);

    @FormUrlEncoded
    @POST("status")
    Observable<ApiResponse> updateStatus(@Field("battery") String batteryLevel, @Field("location_status") String locationStatus);

    @FormUrlEncoded
    @POST("monitor")
    Observable<ApiResponse> startMonitor(@Field("user_id") String childId, @Field("now") String now, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("poweroff")
    Observable<ApiResponse> powerOff(@Field("user_id") String childId, @Field("now") String now);

    @FormUrlEncoded
    @POST("promo_code")
    Observable<ApiResponse<Integer>> applyPromoCode(@Field("code") String promoCode);

    @FormUrlEncoded
    @POST("token")
    Observable<ApiResponse> registerDeviceToken(@Field("token") String token, @Field("device") String device);

    /**
     * Price and month count go as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("purchase_android")
    Observable<ApiResponse<UserProfile>> submitPurchase(@Field("data") String data,
                                         @Field("signature") String signature,
                                         @Field("count_month") String count_month,
                                         @Field("price") String price);

    /**
     * Sends only the country field of the profile.
     */
    @FormUrlEncoded
    @POST("profile")
    Observable<ApiResponse<UserProfile>> updateCountry(@Field("country") String countryCode);

    @FormUrlEncoded
    @POST("register")
    Observable<ApiResponse> registerUser(@Field("phone") String phone,
                          @Field("country") String countryCode,
                          @Field("mail") String mail,
                          @Field("phone_country") String phoneCountry);

    @FormUrlEncoded
    @POST("remove_alarm")
    Observable<ApiResponse> removeAlarm(@Field("user_id") String childId, @Field("on") String on);

    @FormUrlEncoded
    @POST("sms_alarm")
    Observable<ApiResponse> updateSmsAlarm(@Field("user_id") String childId, @Field("on") String on);

    /**
     * Positions go as one prepared body, like postMessage.
     */
    @POST("positions")
    Observable<ApiResponse> uploadPositions(@Body RequestBody coordinatesList);

    @FormUrlEncoded
    @POST("sleeptime")
    Observable<ApiResponse> updateSleepTime(@Field("user_id") String childId, @Field("start") String sleepTimeStart, @Field("end") String sleepTimeEnd);

    /**
     * Field names come from the map keys, so the caller decides every field sent, including any
     * user id.
     */
    @FormUrlEncoded
    @POST("sos_phones")
    Observable<ApiResponse<SosPhone>> updateSosPhones(@FieldMap Map<String, String> sosPhones);

    @FormUrlEncoded
    @POST("walktimes")
    Observable<ApiResponse> updateWalkTimes(@Field("user_id") String childId,
                             @Field("period1") String period1,
                             @Field("period2") String period2,
                             @Field("period3") String period3);

    /**
     * Three methods post to "profile"; each sends only its own fields.
     */
    @FormUrlEncoded
    @POST("profile")
    Observable<ApiResponse<UserProfile>> updateProfileTracking(@Field("allow_tracking") int isAllowed);

    @FormUrlEncoded
    @POST("profile")
    Observable<ApiResponse> updateProfile(@Field("name") String name,
                                 @Field("sex") String sex,
                                 @Field("place_notify") String placeNotify);

    /**
     * Many setters share "user_settings"; each sends user_id plus the one field it changes.
     */
    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateCanAdd(@Field("user_id") String childId, @Field("can_add") String canAdd);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateUserNotification(@Field("user_id") String childId, @Field("allow_notification") int isAllowed);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateBluetoothAllowed(@Field("user_id") String childId, @Field("allow_bt") String allowBt);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updatePhone(@Field("user_id") String childId, @Field("phone") String phone, @Field("phone_country") String phoneCountry);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateSoundType(@Field("user_id") String childId, @Field("sound_type") String soundType);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateStepLength(@Field("user_id") String childId, @Field("step_length") String stepLength);

    /**
     * udid is sent as user_id, like childId in the other setters.
     */
    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateStepsEnabled(@Field("user_id") String udid, @Field("steps_on") String enabled);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateUserName(@Field("user_id") String childId, @Field("name") String name);

    @FormUrlEncoded
    @POST("user_settings")
    Observable<ApiResponse> updateWeight(@Field("user_id") String childId, @Field("weight") String weight);

    /**
     * The keys decide what is sent: childId goes as user_id and userId as observer_id.
     */
    @DELETE("observers")
    Observable<ApiResponse> removeObserver(@Query("user_id") String childId, @Query("observer_id") String userId);

    /**
     * Deletes by query id; updatePlace sends the same id as a form field.
     */
    @DELETE("places")
    Observable<ApiResponse> deletePlace(@Query("id") String placeId);

    /**
     * Create and update share "places"; only updatePlace carries an id.
     */
    @FormUrlEncoded
    @POST("places")
    Observable<ApiResponse> createPlace(@Field("name") String name,
                              @Field("radius") String radius,
                              @Field("lat") String latitude,
                              @Field("lon") String longitude);

    /**
     * Differs from createPlace only by its annotation and the extra id field.
     */
    @FormUrlEncoded
    @PUT("places")
    Observable<ApiResponse> updatePlace(@Field("id") String placeId,
                            @Field("name") String name,
                            @Field("radius") String radius,
                            @Field("lat") String latitude,
                            @Field("lon") String longitude);
}
