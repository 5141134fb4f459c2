/*
 * Feeds pushes to FcmService and a token refresh to FirebaseInstanceIDListenerService, then checks
 * what they leave behind. The checks cover events posted on EventBus, the extras of each
 * notification's content intent, the token requests the test server recorded, and the token kept
 * in storage.
 */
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
        /**
         * The subscriber takes the AppEvent base type, and EventBus by default delivers subclasses
         * too, so every event this test causes lands here.
         */
        final List<AppEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(AppEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // The superclass's @Before methods run first, so this registers on the fresh default bus
        // that newEventBus leaves.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** Delivers a push to FcmService as the system would. */
    private static void push(Map<String, String> data) {
        // setupService creates the service, and onMessageReceived is then called directly on the
        // test thread.
        Robolectric.setupService(FcmService.class).onMessageReceived(new RemoteMessage(data));
    }

    /** The intent that the notification with this text opens. */
    private static Intent opens(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Picks the first posted notification whose EXTRA_TEXT equals the text; get() throws when
        // none matches, which fails the test.
        Notification notification = shadowOf(manager).getAllNotifications().stream().filter(n ->
                text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        // Android 8+ drops a notification whose channel does not exist.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // When the PendingIntent holds several intents, the last one is the activity opened on
        // top.
        return intents[intents.length - 1];
    }

    private static Map<String, String> data(String type, String childId, String alert) {
        Map<String, String> data = new HashMap<>();
        // params is JSON text inside the data map, built by plain concatenation, so its arguments
        // must not contain quotes.
        data.put("params", "{\"type\":\"" + type + "\",\"user_id\":\"" + childId + "\"}");
        data.put("alert", alert);
        return data;
    }

    @Test
    public void eachNotificationOpensItsOwnChildAndVoicePostsEvent() {
        // A voice push must post a VoiceMessageEvent carrying the child id from user_id.
        push(data("voice", "42", "New voice message"));
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof VoiceMessageEvent
                && "42".equals(((VoiceMessageEvent) e).getChildId())));
        // Clearing the list lets the next check see only what the SOS push posts.
        events.seen.clear();
        push(data("sos", "43", "Kid pressed SOS"));
        assertTrue(events.seen.stream().noneMatch(e -> e instanceof VoiceMessageEvent));

        Intent voice = opens("New voice message");
        assertEquals("42", voice.getStringExtra("child"));
        // Each notification opens its own child, and only the SOS one carries the alarm extra.
        assertFalse(voice.hasExtra("alarm"));
        Intent sos = opens("Kid pressed SOS");
        assertEquals("43", sos.getStringExtra("child"));
        assertTrue(sos.hasExtra("alarm"));

        // A push with only text and no params opens an intent with support set to true and no
        // child.
        Map<String, String> support = new HashMap<>();
        support.put("text", "We answered you");
        push(support);
        Intent reply = opens("We answered you");
        assertTrue(reply.getBooleanExtra("support", false));
        assertFalse(reply.hasExtra("child"));
    }

    @Test
    public void newPushTokenIsSentAndStoredAndOnlyAChangedTokenIsSentAgain() {
        // An account is signed in before the token flow starts.
        signIn();
        // Something subscribed on the bus must send the token to the server; ProfileEditActivity
        // is the only screen started here.
        start(ProfileEditActivity.class, new Intent());
        Robolectric.setupService(FirebaseInstanceIDListenerService.class).onTokenRefresh();
        // Idling runs the main-thread work the refresh posted, so the event, the request and the
        // stored token are all in place before the asserts.
        ShadowLooper.idleMainLooper();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(events.seen.stream().anyMatch(e -> e instanceof PushTokenEvent
                && token.equals(((PushTokenEvent) e).getToken())));
        assertEquals(token, server.lastRequest("token").get("token"));
        assertEquals(token, storage().getToken());

        // Posting the event straight to the bus skips the service, so only the sending side is
        // tested.
        EventBus.getDefault().post(new PushTokenEvent("other-token"));
        ShadowLooper.idleMainLooper();
        assertEquals("other-token", server.lastRequest("token").get("token"));
        assertEquals("other-token", storage().getToken());

        // Posting the same token again must leave the request count unchanged: only a token that
        // differs from the stored one is sent.
        int sent = server.requests("token");
        EventBus.getDefault().post(new PushTokenEvent("other-token"));
        ShadowLooper.idleMainLooper();
        assertEquals(sent, server.requests("token"));
    }
}
