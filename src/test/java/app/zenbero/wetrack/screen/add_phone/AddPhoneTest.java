/*
 * Drives the add-phone flow through the app's screens in Robolectric against the test server. The
 * first test signs in, opens the flow from the profile tab, enters a user code and then a device
 * name, and checks the add_user request and the success screen that follows. The second test shows
 * that an empty code still reaches the name step, but is refused there with a toast, returns to
 * the code step and sends no add_user request.
 */
package app.zenbero.wetrack.screen.add_phone;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddPhoneTest extends AppTestCase {

    /**
     * Types text into a field of the current step, presses the shared next button, then drains the
     * main looper so the step change, request or toast has happened before the caller asserts.
     */
    private static void next(AddPhoneActivity add, int field, String text) {
        ((EditText) add.findViewById(field)).setText(text);
        add.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void phoneAddedByUserCodeFromProfileOpensSuccess() {
        signIn();
        // A phone number unique per run: nanoTime modulo 1e9 is added to 8000000000, keeping ten
        // digits, so a remainder of 123 gives +78000000123.
        String son = "+7" + (8000000000L + System.nanoTime() % 1000000000L);
        server.registerAccount(null, son, "pw", "Son");
        // The code is read from the server, so the test enters exactly the value add_user must
        // carry.
        String code = server.userCodeOf(son);
        MainActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_profile);
        ShadowLooper.idleMainLooper();
        // The profile fragment is looked up by tag, so the tab switch must have been processed by
        // the looper drain above.
        main.getSupportFragmentManager().findFragmentByTag("PROFILE_FRAGMENT").getView()
                .findViewById(R.id.addPhoneItem).performClick();
        AddPhoneActivity add = next(main, AddPhoneActivity.class);

        next(add, R.id.code, code);
        next(add, R.id.device_name, "Son");
        // Both values go out in one add_user request only after the second step: the code from
        // step one and the name from step two.
        assertEquals(code, server.lastRequest("add_user").get("user_code"));
        assertEquals("Son", server.lastRequest("add_user").get("name"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        next(add, SuccessAddPhoneActivity.class);
    }

    @Test
    public void emptyCodeIsRefusedAndLeadsBackToCodeStepAlsoAfterRecreation() {
        signIn();
        // The count before the attempt, so the last assertion proves the refused code sent no
        // request.
        int sent = server.requests("add_user");
        AddPhoneActivity add = recreated(AddPhoneActivity.class, new Intent());
        next(add, R.id.code, "");
        assertTrue(add.getSupportFragmentManager().findFragmentByTag("STEP_2").isVisible());
        // Exactly one fragment is attached while step two shows.
        assertEquals(1, add.getSupportFragmentManager().getFragments().size());
        next(add, R.id.device_name, "Son");
        assertEquals(add.getString(R.string.add_user_empty_code_error), ShadowToast.getTextOfLatestToast());
        assertTrue(add.getSupportFragmentManager().findFragmentByTag("STEP_1").isVisible());
        assertEquals(sent, server.requests("add_user"));
    }
}
