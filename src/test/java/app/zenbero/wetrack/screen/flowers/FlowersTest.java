/*
 * Checks sending a flower count to a watch. On success the picked count reaches the server as POST
 * flower for that child, and the screen toasts and closes. For a watch the parent has been removed
 * from, the server's error is shown as a toast and the screen stays open.
 */
package app.zenbero.wetrack.screen.flowers;

import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import core.app.common.model.Child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FlowersTest extends AppTestCase {

    @Test
    public void flowersCountIsSentToTheWatch() {
        String phone = signIn();
        String childId = server.addWatch(phone, "Kid", "+79001112233");
        Child child = scope().getInstance(DataRepository.class).getChild(childId).blockingFirst();

        FlowersActivity flowers = start(FlowersActivity.class, new Intent().putExtra("child", child));
        ((NumberPicker) flowers.findViewById(R.id.count)).setValue(7);
        flowers.findViewById(R.id.send).performClick();
        // The watch's id travels as user_id and the picker's value as count, both as strings.
        assertEquals(childId, server.lastRequest("POST flower").get("user_id"));
        assertEquals("7", server.lastRequest("POST flower").get("count"));
        assertEquals("Sent to the watch", ShadowToast.getTextOfLatestToast());
        assertTrue(flowers.isFinishing());
    }

    @Test
    public void flowersForARemovedWatchShowTheErrorAndStay() {
        String phone = signIn();
        String childId = server.addWatch(phone, "Kid", "+79001112233");
        Child child = scope().getInstance(DataRepository.class).getChild(childId).blockingFirst();
        // Removing the parent after loading the child leaves the screen holding a watch the
        // account no longer has, so the send fails on the server.
        scope().getInstance(DataRepository.class).removeParent(childId, null).blockingFirst();

        FlowersActivity flowers = start(FlowersActivity.class, new Intent().putExtra("child", child));
        flowers.findViewById(R.id.send).performClick();
        // The looper is drained so the failed response has been handled before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
        assertFalse(flowers.isFinishing());
    }
}
