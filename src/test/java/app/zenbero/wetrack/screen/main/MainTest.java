/*
 * Drives MainActivity under Robolectric with a signed-in account on the test server. It covers the
 * bottom tabs, the watch cards with their map and detail panel, each detail action and the screen
 * it opens, the pay prompt, notification extras, the alarm button, the tracking hint,
 * LocationService uploads and the map controls. open builds the activity through an
 * ActivityController stored in controller and main, which the view, dialog and shown helpers read.
 * Simulated time moves only when the main looper is idled, so the helpers idle after clicks before
 * checking what was shown or sent.
 */
package app.zenbero.wetrack.screen.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.adddevice.AddDeviceStartActivity;
import app.zenbero.wetrack.screen.chat.ChatActivity;
import app.zenbero.wetrack.screen.devices.DevicesMapFragment;
import app.zenbero.wetrack.screen.devicesetup.DeviceSetupActivity;
import app.zenbero.wetrack.screen.flowers.FlowersActivity;
import app.zenbero.wetrack.screen.health.HealthActivity;
import app.zenbero.wetrack.screen.history.HistoryActivity;
import app.zenbero.wetrack.screen.listenmanual.ListenManualActivity;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.screen.placelist.PlacesFragment;
import app.zenbero.wetrack.screen.profilesettings.ProfileFragment;
import app.zenbero.wetrack.screen.watchsettings.ChildSettingsActivity;
import app.zenbero.wetrack.tracker.LocationService;
import core.app.common.model.Child;
import core.app.common.model.Device;
import core.app.common.util.DateUtil;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its devices tab. */
public class MainTest extends AppTestCase {

    /**
     * Set by open and replaced on each later open; main is also replaced after recreate, so the
     * helpers act on the current instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private static void idle(int seconds) {
        // Runs main-looper tasks due within the given seconds of simulated time; 0 runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // One second of idling lets posted startup work finish before any check.
        idle(1);
        return main = controller.get();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Class<?> shown() {
        idle(0);
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && f.isVisible()) {
                // Fails if two visible fragments share the container, so at most one tab shows at
                // a time.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private View dialogView(String tag) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A dialog fragment that was dismissed or never added counts as absent.
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    private static AlertDialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Matching by prefix finds messages that carry a phone number or other text after
            // their fixed start.
            if (dialog.isShowing() && message != null && message.getText().toString().startsWith(text)) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    /**
     * Clicks a button of the newest dialog, so it must directly follow the action that opened that
     * dialog.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** The activity started last: its class, and the child it was given. */
    private Intent opened(Class<?> type, String childId) {
        // Each call consumes one recorded start, so the calls must follow the order in which the
        // screens were started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (childId != null) {
            // Child screens get a serialized Child under child, while DeviceSetupActivity gets a
            // Device there, so its callers pass null.
            assertEquals(childId, ((Child) intent.getSerializableExtra("child")).getId());
        }
        return intent;
    }

    private View card(int position) {
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        // Scrolling first makes the list bind a holder for that position, so an off-screen card
        // can still be found.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private GoogleMap map() {
        // A one-element array lets the lambda hand out the map, which getMapAsync delivers only
        // once the looper is idled.
        GoogleMap[] map = new GoogleMap[1];
        Fragment devices = main.getSupportFragmentManager().findFragmentByTag("DEVICES_FRAGMENT");
        ((SupportMapFragment) devices.getChildFragmentManager().findFragmentById(R.id.map_container)).getMapAsync(m -> map[0] = m);
        idle(0);
        return map[0];
    }

    private static void trackingOn() {
        // Turns tracking on at the server, stores the returned profile, and grants both location
        // permissions that the alarm and tracking tests rely on.
        storage().setUserProfile(scope().getInstance(DataRepository.class).updateProfileTracking(1).blockingFirst().getData());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Location location(double lat, double lon) {
        // Advances simulated time 60 seconds before building each fix, so every fix carries a
        // later time than the one before.
        idle(60);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The alarm test reads this accuracy back as acc 12.0.
        location.setAccuracy(12);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void move(ShadowLocationManager locations, double lat, double lon) {
        locations.simulateLocation(location(lat, lon));
        idle(0);
    }

    @Test
    public void tabsShowOneFragmentEachAlsoAfterRecreationAndBackTwiceLeaves() {
        signIn();
        open(new Intent());
        // Recreating first checks that restored fragments do not add a second visible fragment to
        // the container.
        main = controller.recreate().get();
        assertEquals(DevicesMapFragment.class, shown());
        view(R.id.action_places).performClick();
        assertEquals(PlacesFragment.class, shown());
        view(R.id.action_profile).performClick();
        assertEquals(ProfileFragment.class, shown());
        view(R.id.action_childs).performClick();
        assertEquals(DevicesMapFragment.class, shown());

        // The first back press only warns; a second one finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void watchesShowAsCardsAndTheSelectedOneOnTheMap() {
        String phone = signIn();
        server.addWatch(phone, "Anna", "+79001112233");
        String bob = server.addWatch(phone, "Bob", "+79001112244");
        // Positions fall one and two hours after the start of today.
        long today = DateUtil.startOfDay(new Date()).getTime();
        server.postPosition(bob, 55.70, 37.50, today + 3600_000);
        server.postPosition(bob, 55.75, 37.60, today + 7200_000);
        open(new Intent());

        // Three items: the two watches plus a last card, which card(2) shows to open
        // AddDeviceStartActivity.
        assertEquals(3, ((RecyclerView) view(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Anna", ((TextView) card(0).findViewById(R.id.device_name)).getText().toString());
        card(1).performClick();
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.detailChild).getVisibility());
        assertEquals("Bob", text(R.id.detail_name));
        GoogleMap map = map();
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        // The camera centers on Bob's later position, 55.75 / 37.60, and the positions list below
        // holds both fixes.
        assertEquals(55.75, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(37.60, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(2, ((RecyclerView) view(R.id.positions_list)).getAdapter().getItemCount());

        card(2).performClick();
        opened(AddDeviceStartActivity.class, null);
    }

    @Test
    public void watchActionsReachTheServerAndOpenTheirScreens() {
        String phone = signIn();
        String kid = server.addWatch(phone, "Kid", "+79001112233");
        open(new Intent());
        card(0).performClick();

        view(R.id.detail_locate).performClick();
        // Locate asks for confirmation first; the positive button sends where_you for the selected
        // watch.
        press(BUTTON_POSITIVE);
        assertEquals(kid, server.lastRequest("where_you").get("user_id"));
        // Each row pairs a detail button with the screen it opens for the selected child.
        Object[][] screens = {{R.id.detail_history, HistoryActivity.class}, {R.id.detail_settings, ChildSettingsActivity.class},
                {R.id.detail_chat, ChatActivity.class}, {R.id.detail_health, HealthActivity.class},
                {R.id.detail_flowers, FlowersActivity.class}};
        for (Object[] screen : screens) {
            view((Integer) screen[0]).performClick();
            opened((Class<?>) screen[1], kid);
        }
        view(R.id.detail_setup).performClick();
        assertEquals("+79001112233", ((Device) opened(DeviceSetupActivity.class, null).getParcelableExtra("child")).getPhone());
        view(R.id.detail_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Call opens the dialer with the watch number instead of calling directly.
        assertEquals("tel:+79001112233", dial.getDataString());

        view(R.id.detail_listen).performClick();
        // Positive asks the server to have the watch call the account's own number with a leading
        // + and then shows a dialog naming it; negative opens ListenManualActivity instead.
        press(BUTTON_POSITIVE);
        assertEquals(kid, server.lastRequest("monitor").get("user_id"));
        assertEquals("+" + phone, server.lastRequest("monitor").get("phone"));
        dialog("The watch will call +" + phone);
        view(R.id.detail_listen).performClick();
        press(BUTTON_NEGATIVE);
        opened(ListenManualActivity.class, kid);

        view(R.id.detail_remove).performClick();
        press(BUTTON_POSITIVE);
        // Removing the only watch leaves just the add card, and the repository lists no children.
        assertEquals(1, ((RecyclerView) view(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(scope().getInstance(DataRepository.class).getChildren().blockingFirst().isEmpty());
    }

    @Test
    public void unpaidAccountSeesThePayLayoutAndThePayEndDialog() {
        signIn();
        open(new Intent());
        assertEquals(View.VISIBLE, view(R.id.payLayout).getVisibility());
        // The pay-end dialog opens PayActivity from its negative button, and payButton opens it
        // again.
        dialog("The paid period has ended").getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        opened(PayActivity.class, null);
        view(R.id.payButton).performClick();
        opened(PayActivity.class, null);

        // Taking the screen through stop and back to resume checks that the pay layout is still
        // shown when the screen returns.
        controller.pause().stop().start().resume();
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.payLayout).getVisibility());
    }

    @Test
    public void notificationLaunchSelectsTheChildAndOpensItsChat() {
        String phone = signIn();
        server.addWatch(phone, "Anna", "+79001112233");
        String kid = server.addWatch(phone, "Kid", "+79001112244");

        // A child extra selects that watch and opens its chat.
        open(new Intent().putExtra("child", kid));
        assertEquals("Kid", text(R.id.detail_name));
        opened(ChatActivity.class, kid);

        // With alarm also set, the watch is still selected but no chat opens.
        open(new Intent().putExtra("child", kid).putExtra("alarm", "1"));
        assertEquals("Kid", text(R.id.detail_name));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The support extra opens a chooser that wraps a mail intent.
        open(new Intent().putExtra("support", true));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("support@example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
    }

    @Test
    public void alarmButtonSendsTheAlarmWithTheLastLocation() {
        signIn();
        trackingOn();
        open(new Intent());
        View button = view(R.id.alarm_view);
        assertEquals(View.VISIBLE, button.getVisibility());

        int alarms = server.requests("alarm");
        button.performClick();
        idle(0);
        // Cancel inside the 6 seconds stops the alarm; idling that long shows no request went out.
        dialogView("alarm").findViewById(R.id.cancel).performClick();
        idle(6);
        assertEquals(alarms, server.requests("alarm"));

        button.performClick();
        // Left alone, the dialog closes itself within 6 seconds and sends the alarm.
        idle(6);
        assertNull(dialogView("alarm"));
        // With no known location, coordinates and accuracy are sent as 0.0.
        assertEquals("0.0", server.lastRequest("alarm").get("lat"));
        assertEquals("0.0", server.lastRequest("alarm").get("lon"));
        assertEquals("0.0", server.lastRequest("alarm").get("acc"));

        // With a last known GPS fix, send reports that fix's lat, lon and accuracy.
        shadowOf(main.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(55.5, 37.25));
        button.performClick();
        idle(0);
        dialogView("alarm").findViewById(R.id.send).performClick();
        idle(0);
        assertEquals("55.5", server.lastRequest("alarm").get("lat"));
        assertEquals("37.25", server.lastRequest("alarm").get("lon"));
        assertEquals("12.0", server.lastRequest("alarm").get("acc"));
    }

    @Test
    public void trackerHintLeadsToTheProfileTabUntilDismissed() {
        signIn();
        open(new Intent());
        // Without trackingOn the alarm button is hidden, and the hint dialog tagged tag appears.
        assertEquals(View.GONE, view(R.id.alarm_view).getVisibility());
        dialogView("tag").findViewById(R.id.settings).performClick();
        assertEquals(ProfileFragment.class, shown());
        // Following the hint to settings dismisses it, and it stays away on the next open.
        assertNull(dialogView("tag"));
        open(new Intent());
        assertNull(dialogView("tag"));

        // setTrackingHint(true) brings the hint back; close dismisses it and leaves the devices
        // tab showing.
        storage().setTrackingHint(true);
        open(new Intent());
        dialogView("tag").findViewById(R.id.close).performClick();
        assertEquals(DevicesMapFragment.class, shown());
        open(new Intent());
        assertNull(dialogView("tag"));
    }

    @Test
    public void trackingSendsThePhonesLocationsAndKeepsThoseNotSent() {
        signIn();
        trackingOn();
        String me = storage().getUserProfile().getId();
        open(new Intent());
        // Robolectric only records the started service, so the test builds and starts
        // LocationService itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        ShadowLocationManager locations = shadowOf(main.getSystemService(LocationManager.class));

        move(locations, 55.1, 37.1);
        assertEquals(1, server.positions(me).size());
        // A wrong password makes the upload fail; that fix is kept and sent later.
        storage().setPassword("wrong");
        move(locations, 55.2, 37.2);
        assertEquals(1, server.positions(me).size());
        storage().setPassword(PASSWORD);
        move(locations, 55.3, 37.3);
        // With the password restored, the next upload also carries the held fix: three positions,
        // with 55.2 second in order.
        assertEquals(3, server.positions(me).size());
        assertEquals(55.2, server.positions(me).get(1)[0], 1e-6);

        // After destroy the service no longer sends new fixes.
        service.destroy();
        move(locations, 55.4, 37.4);
        assertEquals(3, server.positions(me).size());
    }

    @Test
    public void mapControlsZoomAndApplyTheChosenMapType() {
        signIn();
        open(new Intent());
        GoogleMap map = map();
        float zoom = map.getCameraPosition().zoom;
        view(R.id.plus).performClick();
        // plus adds one zoom level; the two minus presses end one level below the start.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 1e-6);
        view(R.id.minus).performClick();
        view(R.id.minus).performClick();
        assertEquals(zoom - 1, map.getCameraPosition().zoom, 1e-6);

        view(R.id.settings).performClick();
        // Picking list item 2 stores map type 3 and applies it to the map.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        idle(0);
        assertEquals(3, storage().getMapType());
        assertEquals(3, map.getMapType());
    }
}
