/*
 * Robolectric tests of the profile tab in MainActivity and of ProfileEditActivity, for a signed-in
 * user named Parent. The tab test checks the shown name, the formatted phone and the subscription
 * text, and that each item opens its screen. It also checks that the tracking switch posts
 * allow_tracking and starts or stops LocationService, and that logout returns to
 * StartLoginActivity. The edit test renames the user through an InputDialog, turns notifications
 * off, picks a map type and deletes the account, checking the request each step sends and what
 * local storage keeps.
 */
package app.zenbero.wetrack.screen.profilesettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.aboutwatch.AboutWatchActivity;
import app.zenbero.wetrack.screen.add_phone.AddPhoneActivity;
import app.zenbero.wetrack.screen.instructions.InstructionsActivity;
import app.zenbero.wetrack.screen.login.StartLoginActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.screen.profile_edit.ProfileEditActivity;
import app.zenbero.wetrack.tracker.LocationService;
import app.zenbero.wetrack.widget.InputDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /** "+79001234567" as the international format writes it: "+7 900 123-45-67". */
    private static String formatted(String phone) {
        // The phone needs at least eleven characters or substring throws; anything past the tenth
        // character lands in the last group.
        return phone.substring(0, 2) + " " + phone.substring(2, 5) + " " + phone.substring(5, 8) + "-"
                + phone.substring(8, 10) + "-" + phone.substring(10);
    }

    /** Clicks the item and opens the screen it starts. */
    private static void click(Activity activity, View root, int id, Class<? extends Activity> opens) {
        root.findViewById(id).performClick();
        next(activity, opens);
    }

    @Test
    public void profileTabShowsUserOpensItemsSwitchesTrackingAndLogsOut() {
        // signIn returns the phone without its plus sign, which is why the expected text adds one
        // before formatting.
        String phone = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.action_profile);
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().findFragmentByTag("PROFILE_FRAGMENT").getView();
        assertTrue(tab.isShown());
        assertEquals("Parent", ((TextView) tab.findViewById(R.id.name)).getText().toString());
        assertEquals(formatted("+" + phone), ((TextView) tab.findViewById(R.id.phone)).getText().toString());
        // With no subscription the remaining-time line shows the pay_end text, as on the payment
        // screen.
        assertEquals(main.getString(R.string.pay_end), ((TextView) tab.findViewById(R.id.remainingTime)).getText().toString());

        click(main, tab, R.id.profileItem, ProfileEditActivity.class);
        click(main, tab, R.id.payItem, PayActivity.class);
        click(main, tab, R.id.addPhoneItem, AddPhoneActivity.class);
        click(main, tab, R.id.aboutItem, AboutWatchActivity.class);
        click(main, tab, R.id.instructionsItem, InstructionsActivity.class);

        SwitchCompat tracking = tab.findViewById(R.id.trackingSwitch);
        // Clearing the record of started services means the next one read is the service the
        // switch started, not one started earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        tracking.performClick();
        ShadowLooper.idleMainLooper();
        // Turning tracking on sends 1 and starts LocationService; turning it off below sends 0 and
        // stops it.
        assertEquals("1", server.lastRequest("profile").get("allow_tracking"));
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        tracking.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", server.lastRequest("profile").get("allow_tracking"));
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        tab.findViewById(R.id.logoutItem).performClick();
        ShadowLooper.idleMainLooper();
        // Logout must open the login screen, finish main and clear the logged-in state.
        next(main, StartLoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(storage().isLoggedIn());
    }

    @Test
    public void profileEditShowsAndSavesNameNotificationsMapTypeAndDeletesAccount() {
        String phone = signIn();
        // A stored push token lets the account deletion at the end be checked for sending it.
        storage().setToken("push-token");
        ProfileEditActivity edit = start(ProfileEditActivity.class, new Intent());
        String[] mapTypes = edit.getResources().getStringArray(R.array.map_types);
        assertEquals("Parent", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        assertEquals(formatted("+" + phone), ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        // A new profile shows the first map type name.
        assertEquals(mapTypes[0], ((TextView) edit.findViewById(R.id.map)).getText().toString());

        edit.findViewById(R.id.nameItem).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // An empty name disables the dialog's positive button, and any text enables it again.
        dialog.getEditText().setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getEditText().setText("Kate");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Kate", server.lastRequest("profile").get("name"));
        assertEquals("Kate", ((TextView) edit.findViewById(R.id.name)).getText().toString());

        SwitchCompat notifications = edit.findViewById(R.id.notification_switch);
        // Notifications start on; switching them off sends place_notify 0 and stores alert 0 in
        // the local profile.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", server.lastRequest("profile").get("place_notify"));
        assertEquals(0, storage().getUserProfile().getAlert());

        edit.findViewById(R.id.mapItem).performClick();
        AlertDialog maps = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list position 2 stores map type 3, one above the position, and shows the third
        // name.
        maps.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(3, storage().getMapType());
        assertEquals(mapTypes[2], ((TextView) edit.findViewById(R.id.map)).getText().toString());

        edit.findViewById(R.id.remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("push-token", server.lastRequest("DELETE token").get("token"));
        next(edit, StartLoginActivity.class);
        assertTrue(edit.isFinishing());
        assertFalse(storage().isLoggedIn());
    }
}
