/*
 * Checks the health screen and its settings against the test server. Posted steps, distance and
 * calories show with their units. The settings list edits weight and step length through
 * number-picker dialogs, and walk periods through a separate screen opened for a result. Each edit
 * is checked both in the request sent and in the row text once the list is laid out again; the
 * helpers drive dialogs and reach rows that exist only after layout.
 */
package app.zenbero.wetrack.screen.health;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.healthsettings.HealthSettingsActivity;
import app.zenbero.wetrack.screen.walktime.WalkTimeAcitivity;
import core.app.common.model.Child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends AppTestCase {

    @Test
    public void healthShowsDataAndSettingsSaveWeightStepLengthAndWalkTime() {
        String phone = signIn();
        String childId = server.addWatch(phone, "Kid", "+79001112233");
        server.postHealth(childId, 1234, 900, 56);
        DataRepository repository = scope().getInstance(DataRepository.class);
        // Only the second of three periods is set, so settings show 1 period and the walk screen
        // opens with period 2 checked and period 3 off.
        repository.setWalkTimes(childId, "", "10:00-11:30", "").blockingFirst();
        Child child = repository.getChild(childId).blockingFirst();

        HealthActivity health = start(HealthActivity.class, new Intent().putExtra("child", child));
        assertEquals("1234", text(health, R.id.steps));
        assertEquals("900 m", text(health, R.id.distance));
        assertEquals("56 kcal", text(health, R.id.calories));

        health.findViewById(R.id.settings).performClick();
        HealthSettingsActivity settings = next(health, HealthSettingsActivity.class);
        // Weight and step length both start at 35 before any change.
        assertEquals("1 period", row(settings, 0));
        assertEquals("35 kg", row(settings, 1));
        assertEquals("35 cm", row(settings, 2));

        // Each pick sends POST user_settings with only the changed field checked, then the row
        // shows the new value with its unit.
        pick(settings, 1, 35, 42);
        assertEquals("42", server.lastRequest("POST user_settings").get("weight"));
        assertEquals("42 kg", row(settings, 1));
        pick(settings, 2, 35, 70);
        assertEquals("70", server.lastRequest("POST user_settings").get("step_length"));
        assertEquals("70 cm", row(settings, 2));
        // Reopening weight must start the picker at the saved 42.
        pick(settings, 1, 42, 42);

        rows(settings).getChildAt(0).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        WalkTimeAcitivity walk = start(WalkTimeAcitivity.class, intent);
        View period2 = walk.findViewById(R.id.period2);
        assertEquals(true, ((CheckBox) period2.findViewById(R.id.enabled)).isChecked());
        assertEquals("10:00", ((TextView) period2.findViewById(R.id.start)).getText().toString());
        assertEquals("11:30", ((TextView) period2.findViewById(R.id.end)).getText().toString());
        assertEquals(false, ((CheckBox) walk.findViewById(R.id.period3).findViewById(R.id.enabled)).isChecked());
        // Enabling period 1 gives it a start of 08:00, as the request shows; only its end is set,
        // to 09:05, through the time dialog.
        walk.findViewById(R.id.period1).findViewById(R.id.enabled).performClick();
        walk.findViewById(R.id.period1).findViewById(R.id.end).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walk.findViewById(R.id.save).performClick();
        Map<String, String> sent = server.lastRequest("POST walktimes");
        assertEquals("08:00-09:05", sent.get("period1"));
        assertEquals("10:00-11:30", sent.get("period2"));
        // A disabled period is sent as an empty string.
        assertEquals("", sent.get("period3"));
        assertEquals(Activity.RESULT_OK, shadowOf(walk).getResultCode());
        // Delivering RESULT_OK back to settings updates the first row to two periods.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("2 periods", row(settings, 0));
    }

    /** Opens the row's number picker, checks where it opens, picks a value and presses OK. */
    private static void pick(HealthSettingsActivity settings, int position, int shown, int value) {
        rows(settings).getChildAt(position).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker sits in the dialog's view without a known id, so it is found by type.
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The picker must open at the row's current value.
        assertEquals(shown, picker.getValue());
        picker.setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView rows(HealthSettingsActivity settings) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // Rows exist only after measure and layout; each call drains the looper and lays the list
        // out again, so reads see the latest values.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(HealthSettingsActivity settings, int position) {
        return ((TextView) rows(settings).getChildAt(position).findViewById(R.id.value)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search returning the first view of the type, the view itself included, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
