/*
 * Receives Firebase push messages, hands Intercom pushes to the Intercom client and turns the
 * others into system notifications that open MainActivity. onMessageReceived logs every data entry
 * and then routes the payload: Intercom payloads go to IntercomPushClient, and all others go to
 * handleDataMessage. handleDataMessage reads one of two payload shapes and calls showNotification.
 * showNotification wakes the screen, builds and posts the notification with a tap intent carrying
 * extras, and posts a NotificationShownEvent. Voice messages also post a VoiceMessageEvent with
 * the user id after their notification.
 */
package app.zenbero.wetrack.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.main.MainActivity;

import core.app.common.event.NotificationShownEvent;
import core.app.common.event.VoiceMessageEvent;
import core.app.common.util.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FcmService extends FirebaseMessagingService {

    /**
     * One client per service instance, used only to recognise and handle Intercom payloads.
     */
    private final IntercomPushClient pushClient = new IntercomPushClient();
    /**
     * The support flag picks the title and sets a "support" extra, childId becomes the "child"
     * extra, and alarm sets an "alarm" extra. A null message only logs. The whole body sits in a
     * catch that ignores exceptions, so a failure at any step ends the method without a
     * notification.
     */
    private void showNotification(String message, String childId, boolean support,boolean alarm){
        try {
            if(message != null) {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                // These flags turn the screen on bright while the notification is built; the lock
                // is released after the notification and event are posted.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "example");
                wl.acquire();
                Logger.log(message);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (defaultSoundUri == null) {
                    defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(getResources().getColor(R.color.primary))
                                .setContentTitle(support ? getResources().getString(R.string.settings_support) : getResources().getString(R.string.app_name))
                                .setContentText(message)
                                .setSound(defaultSoundUri)
                                .setAutoCancel(true);

                // One bit mask asking for default vibration, sound and lights.
                int defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
                defaults |= Notification.DEFAULT_LIGHTS;
                notificationBuilder.setDefaults(defaults);


                // On Android 8 and later, the notification is posted to this channel id; the
                // channel is created below before posting.
                notificationBuilder.setChannelId("ru.tmtka.mayak.DEFAULT");
                // Android reads this pattern as alternating off and on times in milliseconds: wait
                // 1000, vibrate 1000, wait 1000, vibrate 1000, wait 1000. The light blinks red,
                // 3000 ms on and 3000 ms off.
                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                notificationBuilder.setLights(Color.RED, 3000, 3000);

                Intent intent = new Intent(this, MainActivity.class);

                // The task stack below is started anew, so MainActivity is created again and reads
                // these extras in onCreate.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Each extra is added only when it applies, so MainActivity sees an absent key for
                // a plain notification, a missing child id or a non-alarm type.
                if (support)
                    intent.putExtra("support", true);
                if (childId != null)
                    intent.putExtra("child", childId);
                if (alarm)
                    intent.putExtra("alarm", "alarm");
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(intent);

                // The notification's id is also its PendingIntent's request code, so each
                // notification keeps its own extras.
                int notificationId = NotificationIdGenerator.nextId();
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
                notificationBuilder.setContentIntent(resultPendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // NotificationChannel exists only from API 26, so older devices skip this;
                // creating a channel whose id already exists does not add a second one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel("ru.tmtka.mayak.DEFAULT",
                            getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                }
                notificationManager.notify(notificationId, notificationBuilder.build());
                // Own try block so an exception from an EventBus subscriber cannot skip the wake
                // lock release that follows.
                try {
                    EventBus.getDefault().post(new NotificationShownEvent());
                }catch (Exception ignored){

                }
                wl.release();
            }else{
                Logger.log("fail push");
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Two payload shapes. With "params", that value is a JSON string whose "type" and "user_id"
     * are read with getString, which throws when either is missing; the catch below logs it and
     * nothing is shown. The text comes from "alert". Example: params
     * {"type":"voice","user_id":"42"} gives showNotification(alert, "42", false, false) and then
     * VoiceMessageEvent("42"). Without "params", the "text" entry is shown as a support
     * notification with no child id.
     */
    private void handleDataMessage(Map<String, String> data) {
        try{
            if(data != null) {
                if(data.containsKey("params")) {
                    String params = data.get("params");
                    Logger.log(params);
                    JSONObject json = new JSONObject(params);
                    String message = data.get("alert");
                    String type = json.getString("type");
                    Logger.log(type);
                    final String childId = json.getString("user_id");
                    Logger.log(childId);
                    if (type != null) {

                        // alarm is true for every type except "voice".
                        showNotification(message,childId,false,!type.equals("voice"));
                        if(type.equals("voice")){
                            EventBus.getDefault().post(new VoiceMessageEvent(childId));
                        }

                    }
                }else{
                    String text = data.get("text");
                    showNotification(text,null,true,false);
                }
            }
        } catch (Exception e) {
            Logger.log("Exception on sendNotification: " + e.getMessage());
        }
    }
    /**
     * Every message's data entries are logged before routing, so the log holds the full payload
     * even when handling later fails.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.log("onMessageReceived");
        Map data = message.getData();
        Set<String> keys = data.keySet();
        for (String k : keys) {
            Logger.log(k+" = "+data.get(k));
        }
        final Map<String, String> payload = message.getData();
        // The Intercom check comes first, so Intercom payloads never reach handleDataMessage.
        if (pushClient.isIntercomPush(payload)) {
            pushClient.handlePush(getApplication(), payload);
        } else {
            // to notify user of the event
            handleDataMessage(payload);
        }

    }
}
