/*
 * Robolectric tests of the places tab in the main screen, with rows built from places created
 * through DataRepository. They cover the step from the radius line to the looked-up address,
 * pull-to-refresh with a failing geocoder and then a failing server, adding and editing a place
 * through AddPlaceActivity, and deleting after a long-press confirmation. Helpers set up a
 * signed-in account, open the tab, force the list to lay out its rows and read a row back as "name
 * | second line". Where the order of background work matters, the io scheduler is swapped for a
 * TestScheduler so queued work runs only on triggerActions.
 */
package app.zenbero.wetrack.screen.placelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.addplace.AddPlaceActivity;
import app.zenbero.wetrack.screen.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlacesTest extends AppTestCase {

    /** A signed-in account with these places (name, radius, lat, lon each). */
    private static void account(String... places) {
        signIn();
        // The varargs are read in groups of four, so a count that is not a multiple of four fails
        // with an index error; with no arguments the account has no places.
        for (int i = 0; i < places.length; i += 4) {
            scope().getInstance(DataRepository.class).createPlace(places[i], places[i + 1], places[i + 2], places[i + 3]).blockingFirst();
        }
    }

    private static MainActivity placesTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.action_places).performClick();
        return main;
    }

    private static RecyclerView list(Activity main) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.rv_places);
        // A RecyclerView creates no child views until it is measured and laid out; the tall
        // 20000-pixel height leaves room for the rows these tests read, so getChildAt finds them.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    /** The texts of a row: its name and address, or the empty-state text. */
    private static String row(Activity main, int index) {
        View row = list(main).getChildAt(index);
        TextView name = row.findViewById(R.id.tv_place_name);
        // The empty-state row is a bare TextView with no tv_place_name, so the null check is what
        // tells the two kinds of row apart.
        return name == null ? ((TextView) row).getText().toString()
                : name.getText() + " | " + ((TextView) row.findViewById(R.id.tv_place_address)).getText();
    }

    /** Opens the AddPlaceActivity that main started, edits it (the map centred on lat, lon when given) and saves. */
    private static void addPlace(MainActivity main, String name, String radius, LatLng centre) {
        // The click in main started AddPlaceActivity for a result, so its intent is taken from the
        // shadow and replayed into a real activity.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddPlaceActivity.class.getName(), started.intent.getComponent().getClassName());
        AddPlaceActivity add = start(AddPlaceActivity.class, started.intent);
        ShadowLooper.idleMainLooper();
        if (centre != null) {
            // Moving the camera of the map fragment sets the centre that the saved place sends as
            // lat and lon.
            for (Fragment f : add.getSupportFragmentManager().getFragments()) {
                if (f instanceof SupportMapFragment) {
                    ((SupportMapFragment) f).getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(centre)));
                }
            }
            ShadowLooper.idleMainLooper();
        }
        ((EditText) add.findViewById(R.id.name)).setText(name);
        ((EditText) add.findViewById(R.id.radius)).setText(radius);
        add.findViewById(R.id.saveButton).performClick();
        assertTrue(add.isFinishing());
        // Hands the add screen's result code back to main as an activity result, which is what
        // makes the list reload in the tests below.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
    }

    @Test
    public void placesTabShowsServerPlacesWithRadiusThenAddress() {
        account("Home", "150", "55.75", "37.61", "School", "300", "55.7", "37.5");
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now returns this TestScheduler, so work sent to io waits
        // until triggerActions runs it, one round per call.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        MainActivity main = placesTab();
        io.triggerActions();
        // After the first round the address lookup has not run yet, so the second line shows the
        // radius; the second round replaces it with each row's address, coordinates to four
        // decimals.
        assertEquals("Home | Radius 150 m", row(main, 0));
        io.triggerActions();
        assertEquals("Home | Street 55.7500, 37.6100", row(main, 0));
        assertEquals("School | Street 55.7000, 37.5000", row(main, 1));
    }

    @Test
    public void noPlacesShowsEmptyRowAndPullToRefreshReloadsWithGeocoderFailureAsTryGeocode() throws Exception {
        account();
        MainActivity main = placesTab();
        assertEquals("No places yet", row(main, 0));
        // The place is created behind the screen's back, so it shows only once the refresh below
        // reloads the list.
        scope().getInstance(DataRepository.class).createPlace("Park", "100", "55.0", "37.0").blockingFirst();
        server.failGeocoders(true);
        try {
            // The refresh listener is a private field, read by reflection so the test can call
            // onRefresh directly as a pull gesture would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // With geocoders failing, the reloaded place shows the fallback text instead of an
            // address.
            assertEquals("Park | Address not found", row(main, 0));

            // A wrong password makes the next reload fail; the spinner set here must then be
            // cleared and a server_error toast shown.
            storage().setPassword("wrong");
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            ShadowLooper.idleMainLooper();
            assertFalse(swipe.isRefreshing());
            assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so the geocoder failure does not outlast this
            // test.
            server.failGeocoders(false);
        }
    }

    @Test
    public void addButtonCreatesPlaceAtMapCentreAndListReloads() {
        account();
        MainActivity main = placesTab();
        main.findViewById(R.id.addPlaceBT).performClick();
        addPlace(main, "Gym", "250", new LatLng(51.5, -0.12));
        Map<String, String> sent = server.lastRequest("POST places");
        assertEquals("Gym", sent.get("name"));
        assertEquals("250", sent.get("radius"));
        // Coordinates arrive as strings, so they are parsed and compared within 1e-9 rather than
        // as text.
        assertEquals(51.5, Double.parseDouble(sent.get("lat")), 1e-9);
        assertEquals(-0.12, Double.parseDouble(sent.get("lon")), 1e-9);
        assertEquals("Gym | Street 51.5000, -0.1200", row(main, 0));
    }

    @Test
    public void rowOpensPlaceAndSavesItWithUpdatePlaceAndOnlyTheNewAddressShows() {
        account("Home", "150", "55.75", "37.61");
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        MainActivity main = placesTab();
        // One round loads the row, and its address lookup is left queued on the TestScheduler.
        io.triggerActions();
        list(main).getChildAt(0).performClick();
        // New io work now runs at once on the calling thread, while the lookup queued above stays
        // in the TestScheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        addPlace(main, "House", "175", new LatLng(51.5, -0.12));
        Map<String, String> sent = server.lastRequest("PUT places");
        // The PUT must carry the id of the existing place, so the edit updates it rather than
        // adding another.
        assertEquals(scope().getInstance(DataRepository.class).getPlaces(true).blockingFirst().get(0).getId(), sent.get("id"));
        assertEquals("House", sent.get("name"));
        assertEquals("175", sent.get("radius"));
        assertEquals(51.5, Double.parseDouble(sent.get("lat")), 1e-9);
        assertEquals(-0.12, Double.parseDouble(sent.get("lon")), 1e-9);
        assertEquals("House | Street 51.5000, -0.1200", row(main, 0));
        // The lookup for the row's old place answers last.
        io.triggerActions();
        // Releasing that stale lookup must not put the old address back on the row.
        assertEquals("House | Street 51.5000, -0.1200", row(main, 0));
    }

    @Test
    public void longPressAsksAndYesDeletesWhileNoKeeps() {
        account("Home", "150", "55.75", "37.61");
        MainActivity main = placesTab();
        int deletes = server.requests("DELETE places");
        // A long-press opens a confirmation dialog; its negative button must leave the server
        // untouched and the row in place.
        list(main).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(deletes, server.requests("DELETE places"));
        assertEquals("Home | Street 55.7500, 37.6100", row(main, 0));
        list(main).getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove Home ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // With a wrong password the confirmed delete fails: the dialog closes anyway and a
        // server_error toast is shown.
        storage().setPassword("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        storage().setPassword(PASSWORD);
        list(main).getChildAt(0).performLongClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Two more DELETE requests, the failed one and the successful one; afterwards the list
        // shows the empty-state row.
        assertEquals(deletes + 2, server.requests("DELETE places"));
        assertEquals("No places yet", row(main, 0));
    }
}
