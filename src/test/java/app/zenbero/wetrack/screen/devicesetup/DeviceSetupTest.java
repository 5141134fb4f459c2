/*
 * Covers device setup for a freshly added watch. One test picks a mobile operator from the
 * server's list, including a pull-to-refresh reload, and checks that setup then asks the server
 * for that operator's internet commands. The other sends the setup text either directly through
 * SmsManager when SEND_SMS is held, or, after the permission is refused, through an sms: view
 * intent. Each test starts from addedWatch, which signs in and runs add_device through the
 * repository, so the device carries the phone and country the wizard would send.
 */
package app.zenbero.wetrack.screen.devicesetup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.operators.OperatorsActivity;
import core.app.common.Constants;
import core.app.common.model.AddDeviceRequest;
import core.app.common.model.Device;
import core.app.common.model.Operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceSetupTest extends AppTestCase {

    /** A watch just added through add_device, as the wizard hands it to setup. */
    private static Device addedWatch() {
        signIn();
        // A fresh id per call: nanoTime modulo 1e9 is added to 860000000000000, keeping fifteen
        // digits, so a remainder of 42 gives 860000000000042.
        String deviceId = String.valueOf(860000000000000L + System.nanoTime() % 1000000000L);
        // Registers the id as a watch on the server before add_device below uses it.
        server.addWatchDevice(deviceId, "watch");
        AddDeviceRequest request = new AddDeviceRequest("WATCH");
        request.setDeviceId(deviceId);
        request.setDeviceName("Kid");
        request.setCountryCode("GB");
        request.setPhoneNumber("447700900123");
        request.setOperator(new Operator("Other"));
        return scope().getInstance(DataRepository.class).addDevice(request).blockingFirst().getData();
    }

    private static DeviceSetupActivity open(Device device) {
        return start(DeviceSetupActivity.class, new Intent().putExtra("child", device));
    }

    @Test
    public void operatorPickedFromServerListFetchesItsSetupCommands() throws Exception {
        // Operators are added interleaved by country, and the row check expects each country
        // header followed by its own operators.
        int mts = server.addOperator("MTS", "Russia", "RU");
        int vodafone = server.addOperator("Vodafone", "Germany", "DE");
        int beeline = server.addOperator("Beeline", "Russia", "RU");
        // Only Beeline gets a command, of the internet type the later request asks for.
        server.addDeviceCommand(beeline, "internet", "APN", "apn,internet.beeline.ru#");
        DeviceSetupActivity setup = open(addedWatch());
        assertTrue(setup.getSupportFragmentManager().findFragmentByTag("STEP_2").isVisible());

        setup.onOperatorClick();
        IntentForResult chooser = shadowOf(setup).getNextStartedActivityForResult();
        OperatorsActivity operators = start(OperatorsActivity.class, chooser.intent);
        RecyclerView list = operators.findViewById(R.id.recycler_view);
        // An exact frame of 1000 by 5000, tall enough that all five rows are laid out and can be
        // read as children.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Russia", "MTS", "Beeline", "Germany", "Vodafone"), rows);
        int loads = server.requests("operators");
        SwipeRefreshLayout swipe = operators.findViewById(R.id.swipe_container);
        swipe.setRefreshing(true);
        // The refresh listener is read from the widget's private field and called directly to
        // trigger a refresh without a gesture; setRefreshing(true) first lets the next assertion
        // show the screen turns the spinner off again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());
        // Exactly one more operators request, so a refresh reloads once.
        assertEquals(loads + 1, server.requests("operators"));
        // Row 2 is Beeline: row 0 is the Russia header and row 1 is MTS.
        list.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(operators).getResultCode());
        Intent picked = shadowOf(operators).getResultIntent();
        assertEquals(beeline, ((Operator) picked.getSerializableExtra("EXTRA_OPERATOR")).getId());

        // Returning the pick to setup makes it request commands of type internet for that operator
        // id, with lang en.
        shadowOf(setup).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        Map<String, String> asked = server.lastRequest("device_commands");
        assertEquals(String.valueOf(beeline), asked.get("operator"));
        assertEquals("internet", asked.get("type"));
        assertEquals("en", asked.get("lang"));
    }

    @Test
    public void setupSmsGoesOutDirectlyWhenAllowedElseThroughSmsApp() {
        Device device = addedWatch();
        Application app = RuntimeEnvironment.getApplication();
        // With SEND_SMS held, setup sends the text through SmsManager to the stored digits with a
        // leading plus, shows a toast and finishes.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        DeviceSetupActivity setup = recreated(DeviceSetupActivity.class, new Intent().putExtra("child", device));
        setup.findViewById(R.id.setup).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+447700900123", sms.getDestinationAddress());
        assertEquals(Constants.SETUP_SMS, sms.getText());
        assertEquals(setup.getString(R.string.setup_sms_sended), ShadowToast.getTextOfLatestToast());
        assertTrue(setup.isFinishing());

        // Without the permission, setup asks for it; the refusal, -1 being PERMISSION_DENIED,
        // leads to an ACTION_VIEW sms: intent with the same text as sms_body.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        setup = open(device);
        setup.findViewById(R.id.setup).performClick();
        // Drains the looper so the permission request has been made before it is read.
        ShadowLooper.idleMainLooper();
        PermissionsRequest asked = shadowOf(setup).getLastRequestedPermission();
        setup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("sms:+447700900123", intent.getDataString());
        assertEquals(Constants.SETUP_SMS, intent.getStringExtra("sms_body"));
    }
}
