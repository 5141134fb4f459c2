package app.zenbero.wetrack.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.screen.profile_edit.ProfileEditActivity;
import core.app.common.event.PushTokenEvent;
import core.app.common.event.VoiceMessageEvent;
import core.app.common.event.base.AppEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

    public static class Events {
        final List<AppEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(AppEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Delivers a push to FcmService as the system would; returns the intent that its notification
     * with this text opens. The shared PendingIntent is cancelled after reading: Robolectric keeps
     * its first extras where Android replaces them (FLAG_UPDATE_CURRENT).
     */
    private Intent push(Map<String, String> data, String text) {
        Robolectric.setupService(FcmService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().stream().filter(n ->
                text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        // Android 8+ drops a notification whose channel does not exist.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        notification.contentIntent.cancel();
        return intents[intents.length - 1];
    }

    private static Map<String, String> data(String type, String alert) {
        Map<String, String> data = new HashMap<>();
        data.put("params", "{\"type\":\"" + type + "\",\"user_id\":\"42\"}");
        data.put("alert", alert);
        return data;
    }

    @Test
    public void pushShowsNotificationOpeningTheChildAndVoicePostsEvent() {
        Intent sos = push(data("sos", "Kid pressed SOS"), "Kid pressed SOS");
        assertEquals("42", sos.getStringExtra("child"));
        assertTrue(sos.hasExtra("alarm"));
        assertTrue(events.seen.stream().noneMatch(e -> e instanceof VoiceMessageEvent));

        Intent voice = push(data("voice", "New voice message"), "New voice message");
        assertEquals("42", voice.getStringExtra("child"));
        assertFalse(voice.hasExtra("alarm"));
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof VoiceMessageEvent
                && "42".equals(((VoiceMessageEvent) e).getChildId())));

        Map<String, String> support = new HashMap<>();
        support.put("text", "We answered you");
        Intent reply = push(support, "We answered you");
        assertTrue(reply.getBooleanExtra("support", false));
        assertFalse(reply.hasExtra("child"));
    }

    @Test
    public void newPushTokenIsSentAndStoredAndOnlyAChangedTokenIsSentAgain() {
        signIn();
        start(ProfileEditActivity.class, new Intent());
        Robolectric.setupService(FirebaseInstanceIDListenerService.class).onTokenRefresh();
        ShadowLooper.idleMainLooper();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof PushTokenEvent
                && token.equals(((PushTokenEvent) e).getToken())));
        assertEquals(token, server.lastRequest("token").get("token"));
        assertEquals(token, storage().getToken());

        EventBus.getDefault().post(new PushTokenEvent("other-token"));
        ShadowLooper.idleMainLooper();
        assertEquals("other-token", server.lastRequest("token").get("token"));
        assertEquals("other-token", storage().getToken());

        int sent = server.requests("token");
        EventBus.getDefault().post(new PushTokenEvent("other-token"));
        ShadowLooper.idleMainLooper();
        assertEquals(sent, server.requests("token"));
    }
}
