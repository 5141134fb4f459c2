/*
 * Walks the add-watch wizard end to end in Robolectric. The path runs from the devices map through
 * the intro screen into the step fragments, where each next press checks its step, and the test
 * then inspects the add_device request and the hand-off to device setup. Contacts is a fake
 * phone-book provider that answers the contact pick, so the path that imports a number from a
 * contact can run. A second test starts a recreated wizard and feeds it scanner results, checking
 * how a scanned code becomes the watch id.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.barcode.ScannerActivity;
import app.zenbero.wetrack.screen.devices.DevicesMapFragment;
import app.zenbero.wetrack.screen.devicesetup.DeviceSetupActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import core.app.common.model.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddWatchTest extends AppTestCase {

    /**
     * The id registered on the server as a watch in the first test; an unknown id such as 111 is
     * refused at step two.
     */
    private static final String DEVICE_ID = "865432109876543";

    /** The phone book: every contact's number is the one last given to pick. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself, so the test can only
         * reach this value through the class; pick sets it before every query.
         */
        static String number;

        /** Picks a contact with this number through the screen's phone-book button. */
        public static void pick(Activity activity, String number) {
            Contacts.number = number;
            // Registers the provider under the contacts authority, so queries the screen makes on
            // contacts URIs reach query below.
            Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
            // Granted before the click, so the pick runs with contacts permission already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            click(activity, R.id.add_from_contact);
            // Answers the picker the screen just started with contact 5, as if the user had chosen
            // it; the screen then queries that contact.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.android.contacts/contacts/5")));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Phone-table URIs get the number and every other query, such as the contact lookup,
            // gets the id 5; each query returns one row holding a single value.
            cursor.addRow(new Object[]{uri.getPath().contains("phones") ? number : "5"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertStep(AddDeviceActivity wizard, String tag) {
        assertTrue(tag, wizard.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(Activity activity, int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingWatchWalksStepsSendsAddDeviceAndOpensItsSetup() {
        signIn();
        server.addWatchDevice(DEVICE_ID, "watch");

        MainActivity main = start(MainActivity.class, new Intent());
        ((DevicesMapFragment) main.getSupportFragmentManager().findFragmentByTag("DEVICES_FRAGMENT")).onAddClick();
        AddDeviceStartActivity intro = next(main, AddDeviceStartActivity.class);
        click(intro, R.id.beginButton);
        AddDeviceActivity wizard = next(intro, AddDeviceActivity.class);

        // Pressing next without a phone keeps step one and shows the required-phone toast.
        assertStep(wizard, "STEP_1");
        click(wizard, R.id.next);
        assertToast(wizard, R.string.watch_phone_required);
        type(wizard, R.id.countryCode, "+7");
        // With +7 chosen, a number in local format is copied as it appears in the contact.
        Contacts.pick(wizard, "8 916 123-45-67");
        assertEquals("8 916 123-45-67", ((EditText) wizard.findViewById(R.id.login)).getText().toString());
        // With +44 chosen, a number carrying that prefix loses it, which leaves the national part
        // 7700900123.
        type(wizard, R.id.countryCode, "+44");
        Contacts.pick(wizard, "+447700900123");
        assertEquals("7700900123", ((EditText) wizard.findViewById(R.id.login)).getText().toString());
        // The region the phone view chose for +44, read here so the request's country can be
        // compared against it.
        String country = wizard.getPhoneNumberView().getCountry().getRegionCode();
        click(wizard, R.id.next);

        assertStep(wizard, "STEP_2");
        click(wizard, R.id.next);
        assertToast(wizard, R.string.add_device_id_input);
        // An id the server does not know gives the failure toast and the wizard stays on step two,
        // so the id is checked before step three opens.
        type(wizard, R.id.deviceid, "111");
        click(wizard, R.id.next);
        assertToast(wizard, R.string.add_watch_fail);
        assertStep(wizard, "STEP_2");
        // Going back to step one and forward again keeps the phone, so the valid id can then be
        // entered.
        click(wizard, R.id.prev);
        assertStep(wizard, "STEP_1");
        click(wizard, R.id.next);
        type(wizard, R.id.deviceid, DEVICE_ID);
        click(wizard, R.id.next);

        assertStep(wizard, "STEP_3");
        click(wizard, R.id.next);
        assertToast(wizard, R.string.add_device_name_input);
        type(wizard, R.id.device_name, "Kid");
        click(wizard, R.id.next);

        // The phone is sent as country digits followed by the national number, with no plus: 44
        // and 7700900123 give 447700900123.
        Map<String, String> sent = server.lastRequest("add_device");
        assertEquals(DEVICE_ID, sent.get("device_id"));
        assertEquals("WATCH", sent.get("device_type"));
        assertEquals("Kid", sent.get("name"));
        assertEquals(country, sent.get("country"));
        assertEquals("447700900123", sent.get("phone"));
        assertStep(wizard, "STEP_4");

        // Setup on the last step opens device setup with the new device as the child extra, sets
        // RESULT_OK and finishes the wizard.
        click(wizard, R.id.setup);
        DeviceSetupActivity setup = next(wizard, DeviceSetupActivity.class);
        assertEquals(DEVICE_ID, ((Device) setup.getIntent().getParcelableExtra("child")).getDeviceId());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void scannedCodeComesBackAsWatchIdIntoTheRecreatedWizard() {
        signIn();
        // Camera permission is granted up front, so pressing scan starts the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity wizard = recreated(AddDeviceActivity.class,
                new Intent().putExtra("EXTRA_DEVICE_TYPE", "WATCH"));
        // A phone is typed because next on step one needs one before the scan button on step two
        // can be reached.
        type(wizard, R.id.login, "7700900123");
        click(wizard, R.id.next);
        click(wizard, R.id.scan);
        IntentForResult scan = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Each case is the barcode format, the raw text and the expected id: A12B34C567D890E gives
        // 1234567890, and ID 12-34.5 gives 1234.5 with its dot kept.
        String[][] cases = {{"QR_CODE", "A12B34C567D890E", "1234567890"}, {"CODE_128", "ID 12-34.5", "1234.5"}};
        for (String[] c : cases) {
            // A fresh scanner is started for each case with the wizard's own request intent.
            ScannerActivity scanner = start(ScannerActivity.class, scan.intent);
            scanner.handleResult(new Result(c[1], null, null, BarcodeFormat.valueOf(c[0])));
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            assertEquals(c[2], shadowOf(scanner).getResultIntent().getStringExtra("EXTRA_WATCH_ID"));
            // The scanner's result is delivered under the original request, after which the id
            // field must show the cleaned id.
            shadowOf(wizard).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
            assertEquals(c[2], ((EditText) wizard.findViewById(R.id.deviceid)).getText().toString());
        }
    }
}
