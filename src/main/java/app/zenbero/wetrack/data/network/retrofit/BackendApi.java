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

import f.d.g_2;

import java.util.List;
import java.util.Map;

import k.b0;

import n.s.a;
import n.s.b_2;
import n.s.c_2;
import n.s.d_2;
import n.s.e_2;
import n.s.f_2;
import n.s.m_2;
import n.s.n_2;
import n.s.r;

/**
 * Endpoint paths are relative names, one method per call. Reads pass the child as query key "id";
 * writes send it as form field "user_id".
 */
public interface BackendApi {

    /**
     * Uses the same token and device keys as registerDeviceToken, but sends them as query values.
     */
    @b_2("token")
    g_2<ApiResponse> deleteToken(@r("token") String tokenValue,
                                 @r("device") String deviceValue);

    /**
     * The update sends user_id as a form field; deleteCenterPhone sends it as a query value.
     */
    @e_2
    @m_2("center_phone")
    g_2<ApiResponse> updateCenterPhone(@c_2("user_id") String childId, @c_2("phone") String phone, @c_2("country") String country);

    @b_2("center_phone")
    g_2<ApiResponse> deleteCenterPhone(@r("user_id") String childId);

    /**
     * All ids go in one string, so callers join multiple ids before calling.
     */
    @b_2("messages")
    g_2<ApiResponse> deleteMessages(@r("ids") String ids);
    /**
     * Pages by time_offset; getMessages on the same path pages by skip instead.
     */
    @f_2("messages")
    g_2<ApiResponse<List<Message>>> getMessagesSince(@r("id") String childId, @r("time_offset") Integer offset, @r("count") Integer count);

    @f_2("alarm_clock")
    g_2<ApiResponse<AlarmClock>> getAlarmClock(@r("id") String childId);

    @f_2("device_contacts")
    g_2<ApiResponse<List<DeviceContact>>> getDeviceContacts(@r("id") String childId);

    @f_2("health")
    g_2<ApiResponse<HealthData>> getHealth(@r("id") String childId, @r("type") String type, @r("today") String today);

    /**
     * Dates are sent exactly as the strings given; nothing in this interface formats them.
     */
    @f_2("history")
    g_2<ApiResponse<JsonArray>> getHistory(@r("id") String childId, @r("start_date") String dateFrom, @r("end_date") String dateTo);

    /**
     * Same date keys as getHistory, plus tz.
     */
    @f_2("history_days")
    g_2<ApiResponse<JsonObject>> getHistoryDays(@r("id") String childId, @r("start_date") String dateFrom, @r("end_date") String dateTo, @r("tz") String timeZone);

    @f_2("lang_tz")
    g_2<ApiResponse<LanguageTimezone>> getLanguageTimezone(@r("id") String childId);

    /**
     * login and getUsers are the only methods whose ApiResponse is wrapped in n.m_2, so their
     * callers unwrap one more level.
     */
    @m_2("login")
    g_2<n.m_2<ApiResponse<UserProfile>>> login();

    @f_2("messages")
    g_2<ApiResponse<List<Message>>> getMessages(@r("id") String childId, @r("skip") Integer skip, @r("count") Integer count);

    /**
     * Same path as sendMessage; this one sends a prepared body, while sendMessage sends form
     * fields.
     */
    @m_2("messages")
    g_2<ApiResponse<Message>> postMessage(@a b0 message);

    @e_2
    @m_2("messages")
    g_2<ApiResponse<Message>> sendMessage(@c_2("user_id") String childId,
                                  @c_2("type") String type,
                                  @c_2("text") String text);

    @f_2("now_visit")
    g_2<ApiResponse<JsonArray>> getNowVisit(@r("id") String childId);

    @f_2("observers")
    g_2<ApiResponse<List<Observer>>> getObservers(@r("id") String childId);

    @f_2("operators")
    g_2<ApiResponse<List<Operator>>> getOperators();

    @f_2("sos_phones")
    g_2<ApiResponse<SosPhone>> getSosPhones(@r("id") String childId);

    @f_2("positions")
    g_2<ApiResponse<List<Position>>> getPositions(@r("id") String id, @r("start_date") String startDate, @r("end_date") String endDate);

    @f_2("places")
    g_2<ApiResponse<List<Place>>> getPlaces();

    @f_2("profile")
    g_2<ApiResponse<UserProfile>> getProfile();

    @f_2("get_user_code")
    g_2<ApiResponse<UserCode>> getUserCode();

    @f_2("users")
    g_2<ApiResponse<Child>> getUser(@r("id") String childId, @r("full") String full);

    @f_2("users")
    g_2<n.m_2<ApiResponse<List<Child>>>> getUsers();

    @f_2("sim_balance")
    g_2<ApiResponse<SimBalance>> getSimBalance(@r("id") String childId, @r("force") String force);

    @f_2("sleeptime")
    g_2<ApiResponse<SleepTime>> getSleepTime(@r("id") String childId);

    @f_2("user_settings")
    g_2<ApiResponse<HealthSettings>> getUserSettings(@r("id") String childId);

    @f_2("device_commands")
    g_2<ApiResponse<List<DeviceCommand>>> getDeviceCommands(@r("lang") String lang, @r("type") String type, @r("device_type") String deviceType, @r("operator") Integer operator);

    @f_2("walktimes")
    g_2<ApiResponse<WalkTime>> getWalkTimes(@r("id") String childId);

    /**
     * operator_id and send_settings are primitive ints, so callers must always supply a value.
     */
    @e_2
    @m_2("add_device")
    g_2<ApiResponse<Device>> addDevice(@c_2("device_id") String deviceId,
                              @c_2("device_type") String deviceType,
                              @c_2("name") String name,
                              @c_2("country") String country,
                              @c_2("phone") String phone,
                              @c_2("operator_id") int operatorId,
                              @c_2("send_settings") int sendSettings);

    @e_2
    @m_2("add_user")
    g_2<ApiResponse> addUser(@c_2("user_code") String userCode, @c_2("name") String name);

    @e_2
    @m_2("admin_user")
    g_2<ApiResponse> makeAdmin(@c_2("user_id") String userId, @c_2("observer_id") String observerId);

    /**
     * Takes no user_id, unlike most writes; coordinates are strings and accuracy is a float.
     */
    @e_2
    @m_2("alarm")
    g_2<ApiResponse> createAlarm(@c_2("lat") String lat, @c_2("lon") String lon, @c_2("acc") float accuracy);

    @e_2
    @m_2("alarm_clock")
    g_2<ApiResponse> updateAlarmClock(@c_2("user_id") String childId, @c_2("alarm1") String alarm1, @c_2("alarm2") String alarm2, @c_2("alarm3") String alarm3);

    @e_2
    @m_2("alarm_viewed")
    g_2<ApiResponse> markAlarmViewed(@c_2("alarm_id") String alarmId);

    /**
     * Switch-style fields such as on, now and force are strings, while allow_tracking and
     * allow_notification are ints; keep each method's type.
     */
    @e_2
    @m_2("allow_lbs")
    g_2<ApiResponse> updateLbsAllowed(@c_2("user_id") String childId, @c_2("on") String on);

    @e_2
    @m_2("check_device")
    g_2<ApiResponse<Object>> checkDevice(@c_2("user_id") String childId);

    @e_2
    @m_2("device_contacts")
    g_2<ApiResponse> updateDeviceContacts(@c_2("user_id") String childId, @c_2("contacts_list") String contactsList, @c_2("now") String now);

    @e_2
    @m_2("device_interval")
    g_2<ApiResponse> updateDeviceInterval(@c_2("user_id") String childId,
                                @c_2("interval") String interval
    );

    @e_2
    @m_2("find")
    g_2<ApiResponse> findDevice(@c_2("user_id") String childId);

    @e_2
    @m_2("flower")
    g_2<ApiResponse> updateFlower(@c_2("user_id") String childId, @c_2("count") String count);

    @e_2
    @m_2("heartbeat")
    g_2<ApiResponse> sendHeartbeat(@c_2("user_id") String userId);

    @e_2
    @m_2("lang_tz")
    g_2<ApiResponse<LanguageTimezone>> updateLanguageTimezone(@c_2("user_id") String childId, @c_2("lang") String lang, @c_2("tz") String timeZone);

    @e_2
    @m_2("where_you")
    g_2<ApiResponse> requestLocation(@c_2("user_id") String userId);

    @e_2
    @m_2("lowbat_alarm")
    g_2<ApiResponse> updateLowBatAlarm(@c_2("user_id") String childId, @c_2("on") String on);

    @e_2
    @m_2("status")
    g_2<ApiResponse> updateStatus(@c_2("battery") String batteryLevel, @c_2("location_status") String locationStatus);

    @e_2
    @m_2("monitor")
    g_2<ApiResponse> startMonitor(@c_2("user_id") String childId, @c_2("now") String now, @c_2("phone") String phone);

    @e_2
    @m_2("poweroff")
    g_2<ApiResponse> powerOff(@c_2("user_id") String childId, @c_2("now") String now);

    @e_2
    @m_2("promo_code")
    g_2<ApiResponse<Integer>> applyPromoCode(@c_2("code") String promoCode);

    @e_2
    @m_2("token")
    g_2<ApiResponse> registerDeviceToken(@c_2("token") String token, @c_2("device") String device);

    /**
     * Price and month count go as strings, so the caller formats them.
     */
    @e_2
    @m_2("purchase_android")
    g_2<ApiResponse<UserProfile>> submitPurchase(@c_2("data") String data,
                                         @c_2("signature") String signature,
                                         @c_2("count_month") String count_month,
                                         @c_2("price") String price);

    /**
     * Sends only the country field of the profile.
     */
    @e_2
    @m_2("profile")
    g_2<ApiResponse<UserProfile>> updateCountry(@c_2("country") String countryCode);

    @e_2
    @m_2("register")
    g_2<ApiResponse> registerUser(@c_2("phone") String phone,
                          @c_2("country") String countryCode,
                          @c_2("mail") String mail,
                          @c_2("phone_country") String phoneCountry);

    @e_2
    @m_2("remove_alarm")
    g_2<ApiResponse> removeAlarm(@c_2("user_id") String childId, @c_2("on") String on);

    @e_2
    @m_2("sms_alarm")
    g_2<ApiResponse> updateSmsAlarm(@c_2("user_id") String childId, @c_2("on") String on);

    /**
     * Positions go as one prepared body, like postMessage.
     */
    @m_2("positions")
    g_2<ApiResponse> uploadPositions(@a b0 coordinatesList);

    @e_2
    @m_2("sleeptime")
    g_2<ApiResponse> updateSleepTime(@c_2("user_id") String childId, @c_2("start") String sleepTimeStart, @c_2("end") String sleepTimeEnd);

    /**
     * Field names come from the map keys, so the caller decides every field sent, including any
     * user id.
     */
    @e_2
    @m_2("sos_phones")
    g_2<ApiResponse<SosPhone>> updateSosPhones(@d_2 Map<String, String> sosPhones);

    @e_2
    @m_2("walktimes")
    g_2<ApiResponse> updateWalkTimes(@c_2("user_id") String childId,
                             @c_2("period1") String period1,
                             @c_2("period2") String period2,
                             @c_2("period3") String period3);

    /**
     * Three methods post to "profile"; each sends only its own fields.
     */
    @e_2
    @m_2("profile")
    g_2<ApiResponse<UserProfile>> updateProfileTracking(@c_2("allow_tracking") int isAllowed);

    @e_2
    @m_2("profile")
    g_2<ApiResponse> updateProfile(@c_2("name") String name,
                                 @c_2("sex") String sex,
                                 @c_2("place_notify") String placeNotify);

    /**
     * Many setters share "user_settings"; each sends user_id plus the one field it changes.
     */
    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateCanAdd(@c_2("user_id") String childId, @c_2("can_add") String canAdd);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateUserNotification(@c_2("user_id") String childId, @c_2("allow_notification") int isAllowed);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateBluetoothAllowed(@c_2("user_id") String childId, @c_2("allow_bt") String allowBt);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updatePhone(@c_2("user_id") String childId, @c_2("phone") String phone, @c_2("phone_country") String phoneCountry);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateSoundType(@c_2("user_id") String childId, @c_2("sound_type") String soundType);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateStepLength(@c_2("user_id") String childId, @c_2("step_length") String stepLength);

    /**
     * udid is sent as user_id, like childId in the other setters.
     */
    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateStepsEnabled(@c_2("user_id") String udid, @c_2("steps_on") String enabled);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateUserName(@c_2("user_id") String childId, @c_2("name") String name);

    @e_2
    @m_2("user_settings")
    g_2<ApiResponse> updateWeight(@c_2("user_id") String childId, @c_2("weight") String weight);

    /**
     * The keys decide what is sent: childId goes as user_id and userId as observer_id.
     */
    @b_2("observers")
    g_2<ApiResponse> removeObserver(@r("user_id") String childId, @r("observer_id") String userId);

    /**
     * Deletes by query id; updatePlace sends the same id as a form field.
     */
    @b_2("places")
    g_2<ApiResponse> deletePlace(@r("id") String placeId);

    /**
     * Create and update share "places"; only updatePlace carries an id.
     */
    @e_2
    @m_2("places")
    g_2<ApiResponse> createPlace(@c_2("name") String name,
                              @c_2("radius") String radius,
                              @c_2("lat") String latitude,
                              @c_2("lon") String longitude);

    /**
     * Differs from createPlace only by its annotation and the extra id field.
     */
    @e_2
    @n_2("places")
    g_2<ApiResponse> updatePlace(@c_2("id") String placeId,
                            @c_2("name") String name,
                            @c_2("radius") String radius,
                            @c_2("lat") String latitude,
                            @c_2("lon") String longitude);
}
