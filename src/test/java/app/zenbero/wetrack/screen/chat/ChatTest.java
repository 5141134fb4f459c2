/*
 * Exercises one watch's chat screen against the test server: the first listing, sending a message,
 * long-press selection and deletion, a reload on a voice-message event, and the participants list.
 * list and texts lay out a RecyclerView at a fixed size so its rows exist, then read a chosen
 * TextView from each row in order.
 */
package app.zenbero.wetrack.screen.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.chat_participants.ChatParticipantsActivity;
import core.app.common.event.VoiceMessageEvent;
import core.app.common.model.Child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestCase {

    @Test
    public void chatShowsSendsDeletesRefreshesAndListsParticipants() {
        String phone = signIn();
        String childId = server.addWatch(phone, "Kid", "+79001112233");
        // A second watch on the same account, used only to show that its events leave this chat
        // alone.
        String otherWatch = server.addWatch(phone, "Other", "+79001112244");
        server.registerAccount("gran@example.com", null, PASSWORD, "Gran");
        // Adds an observer, so the participants list shows someone besides the account holder.
        server.addObserver(childId, "gran@example.com");
        server.postMessage(childId, "text", "Hi mum");
        server.postMessage(childId, "voice", "voice-1.amr");
        // The screen takes a Child extra, so the child is loaded through the repository.
        Child child = scope().getInstance(DataRepository.class).getChild(childId).blockingFirst();

        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("child", child));
        // The voice entry shows a fixed label, not its file name.
        assertEquals(List.of("Hi mum", "Voice message"), texts(chat, R.id.recycler_view, R.id.text));

        ((EditText) chat.findViewById(R.id.message_input)).setText("On my way");
        chat.findViewById(R.id.send).performClick();
        assertEquals(childId, server.lastRequest("POST messages").get("user_id"));
        assertEquals("On my way", server.lastRequest("POST messages").get("text"));
        assertEquals(List.of("Hi mum", "Voice message", "On my way"), texts(chat, R.id.recycler_view, R.id.text));
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());

        // Long-pressing rows 0 and 2 selects the first text and the message just sent; menu item 2
        // then deletes both, on screen and on the server.
        list(chat, R.id.recycler_view).getChildAt(0).performLongClick();
        list(chat, R.id.recycler_view).getChildAt(2).performLongClick();
        shadowOf(chat).clickMenuItem(2);
        assertEquals(List.of("Voice message"), texts(chat, R.id.recycler_view, R.id.text));
        assertEquals(1, scope().getInstance(DataRepository.class).getMessages(childId, 0, 100).blockingFirst().getData().size());

        server.postMessage(childId, "text", "Home");
        // An event for the other watch does not reload this chat, so the newly posted message
        // stays hidden until the event for this watch arrives.
        EventBus.getDefault().post(new VoiceMessageEvent(otherWatch));
        assertEquals(List.of("Voice message"), texts(chat, R.id.recycler_view, R.id.text));
        EventBus.getDefault().post(new VoiceMessageEvent(childId));
        assertEquals(List.of("Voice message", "Home"), texts(chat, R.id.recycler_view, R.id.text));

        shadowOf(chat).clickMenuItem(1);
        ChatParticipantsActivity participants = next(chat, ChatParticipantsActivity.class);
        // The account holder is listed as Parent, ahead of the added observer.
        assertEquals(List.of("Parent", "Gran"), texts(participants, R.id.recycler_view, R.id.name));
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        // Drains pending main-thread work first, so the list shows the latest load.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(id);
        // Rows exist only after measure and layout; 1080 by 1920 is large enough for every message
        // in this test.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(android.app.Activity activity, int listId, int textId) {
        RecyclerView list = list(activity, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
