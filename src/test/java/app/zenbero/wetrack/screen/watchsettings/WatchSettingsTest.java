/*
 * Robolectric tests of the watch settings screen and the screens it opens: phone editing, time and
 * language, contact book, alarms, SOS numbers, observers and remote listening. Each test registers
 * a watch through the fake server for the user signIn returns and opens ChildSettingsActivity with
 * the repository's Child. It then clicks rows by adapter position and checks the last request of a
 * given kind through sent. The tests depend on this row order: 0 name, 1 phone, 2 centre phone, 3
 * balance, 4 interval, 5 sound type, 6 time and language, 7 contacts, 8 alarms, 9 SOS, 10
 * observers, 11 to 17 option switches, 18 power off, 19 removal.
 */
package app.zenbero.wetrack.screen.watchsettings;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.addcontact.AddContactActivity;
import app.zenbero.wetrack.screen.adddevice.AddWatchTest;
import app.zenbero.wetrack.screen.alarms.AlarmsActivity;
import app.zenbero.wetrack.screen.devicephone.PhoneEditActivity;
import app.zenbero.wetrack.screen.devicetime.TimeAndLanguageActivity;
import app.zenbero.wetrack.screen.listenmanual.ListenManualActivity;
import app.zenbero.wetrack.screen.observers_list.ObserversActivity;
import app.zenbero.wetrack.screen.sos.SosNumbersActivity;
import app.zenbero.wetrack.screen.watchcontacts.WatchContatcsBookActivity;
import app.zenbero.wetrack.widget.InputDialog;
import app.zenbero.wetrack.widget.PhoneNumberView;

import core.app.common.model.Child;
import core.app.common.model.Country;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchSettingsTest extends AppTestCase {

    /**
     * Request keys of the seven option switches, in row order from row 11. The first four are each
     * posted to their own call with the state under "on"; the last three go to user_settings under
     * their own key.
     */
    private static final String[] OPTIONS = {"allow_lbs", "lowbat_alarm", "remove_alarm", "sms_alarm",
            "allow_notification", "can_add", "allow_bt"};

    /**
     * Server id of the watch that watch() made most recently, used to match request fields.
     */
    String childId;

    /**
     * Registers the watch under the user signIn returns and hands back the first child the
     * repository lists, so that user must have no other watch.
     */
    Child watch() {
        childId = server.addWatch(signIn(), "Kid", "+79001112233");
        return repository().getChildren().blockingFirst().get(0);
    }

    DataRepository repository() {
        return scope().getInstance(DataRepository.class);
    }

    ChildSettingsActivity open(Child child) {
        return start(ChildSettingsActivity.class, new Intent().putExtra("child", child));
    }

    View item(Activity activity, int listId, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(listId);
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would fail here; the tall layout above is what lets positions down to 19 have one.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    View row(Activity activity, int position) {
        return item(activity, R.id.rv_settings, position);
    }

    String value(Activity activity, int position) {
        return text(row(activity, position).findViewById(R.id.value));
    }

    CompoundButton option(Activity activity, int index) {
        // Index 0 to 6 maps to rows 11 to 17, in the order of OPTIONS.
        return row(activity, 11 + index).findViewById(R.id.notification_switch);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void yes() {
        dialog().getButton(BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    void click(ListView list, int position) {
        // Builds the row's view through the adapter and passes it, with the position as id, as a
        // real tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void settingsShowCachedAtOnceThenServerValuesAndSimBalance() {
        var child = watch();
        server.postBalance(childId, "12.50");
        repository().setChildName(childId, "Anna").blockingFirst();
        int balances = server.requests("GET sim_balance");
        var io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        var activity = open(child);
        // Before the io work runs, row 0 shows the name from the Child in the intent, not the new
        // name already in the repository.
        assertEquals("Kid", value(activity, 0));
        io.triggerActions();
        // After one round, rows 0, 1, 3 and 4 hold the repository name, the watch phone, the
        // posted balance and the interval.
        assertEquals("Anna +79001112233 12.50 10 min", value(activity, 0) + " " + value(activity, 1) + " "
                + value(activity, 3) + " " + value(activity, 4));
        // Opening the screen asks for the SIM balance exactly once.
        assertEquals(balances + 1, server.requests("GET sim_balance"));
    }

    @Test
    public void optionSwitchesSendOneOrZeroThenRefetchAndAFailureResetsTheRow() {
        var activity = open(watch());
        for (int i = 0; i < OPTIONS.length; i++) {
            // The expected state is the opposite of the current one, since a click toggles the
            // switch.
            boolean on = !option(activity, i).isChecked();
            int fetched = server.requests("GET user_settings");
            option(activity, i).performClick();
            // For example, i 0 checks the on field of POST allow_lbs, while i 5 checks the can_add
            // field of POST user_settings; the expected text is 1 when switched on and 0 when off.
            assertEquals(OPTIONS[i], on ? "1" : "0", sent("POST " + (i < 4 ? OPTIONS[i] : "user_settings"), i < 4 ? "on" : OPTIONS[i]));
            // Every change is followed by exactly one fetch of user_settings, and the switch keeps
            // its new state.
            assertEquals(fetched + 1, server.requests("GET user_settings"));
            assertEquals(on, option(activity, i).isChecked());
        }
        // After the user is removed from the watch, a toggle of either kind must fall back to its
        // old state: row 11 with its own call and row 15 through user_settings.
        repository().removeParent(childId, null).blockingFirst();
        for (int i : new int[]{0, 4}) {
            boolean on = option(activity, i).isChecked();
            option(activity, i).performClick();
            assertEquals(on, option(activity, i).isChecked());
        }
    }

    @Test
    public void intervalSoundTypeAndNameDialogs() {
        var activity = open(watch());
        row(activity, 4).performClick();
        // The interval dialog opens with item 4 checked, matching 10 min. Item 1 sends 120 seconds
        // and shows 2 min, item 7 sends 7200 and shows 120 min, and each reopening checks the last
        // choice.
        assertEquals(4, dialog().getListView().getCheckedItemPosition());
        click(dialog().getListView(), 1);
        assertEquals("120 2 min", sent("POST device_interval", "interval") + " " + value(activity, 4));
        row(activity, 4).performClick();
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        click(dialog().getListView(), 7);
        assertEquals("7200 120 min", sent("POST device_interval", "interval") + " " + value(activity, 4));
        row(activity, 4).performClick();
        assertEquals(7, dialog().getListView().getCheckedItemPosition());

        row(activity, 5).performClick();
        // The sound dialog starts at item 0; item 2 is sent as sound_type 3 and shown as the
        // watch_sound_type_vibro text.
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
        click(dialog().getListView(), 2);
        assertEquals("3", sent("POST user_settings", "sound_type"));
        assertEquals(activity.getString(R.string.watch_sound_type_vibro), value(activity, 5));

        row(activity, 0).performClick();
        ((InputDialog) dialog()).getEditText().setText("Anna Maria Konstantinova");
        yes();
        assertEquals("Anna Maria Konstanti", sent("POST user_settings", "name"));
        assertEquals("Anna Maria Konstanti", value(activity, 0));
        // Confirming the dialog with the name unchanged sends no request.
        int names = server.requests("POST user_settings");
        row(activity, 0).performClick();
        yes();
        assertEquals(names, server.requests("POST user_settings"));

        // With a wrong password the save fails and the row keeps the old name; the next dialog
        // then opens with that old name rather than the failed one.
        storage().setPassword("wrong");
        row(activity, 0).performClick();
        ((InputDialog) dialog()).getEditText().setText("Anna");
        yes();
        assertEquals("Anna Maria Konstanti", value(activity, 0));
        storage().setPassword(PASSWORD);
        row(activity, 0).performClick();
        assertEquals("Anna Maria Konstanti", ((InputDialog) dialog()).getEditText().getText().toString());
        ((InputDialog) dialog()).getEditText().setText("Anna");
        yes();
        assertEquals("Anna", sent("POST user_settings", "name"));
    }

    @Test
    public void returningScreenRefetchesPowerOffRemoveAndPhoneCopiedForNonAdmin() {
        var activity = open(watch());
        row(activity, 7).performClick();
        int fetched = server.requests("GET user_settings");
        // Returning RESULT_OK from the contact book that row 7 opened makes the screen fetch
        // user_settings once more.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), RESULT_OK, null);
        assertEquals(fetched + 1, server.requests("GET user_settings"));

        // Power off posts the watch id after confirmation; removal sends nothing until its dialog
        // is confirmed, then leaves no children and finishes the screen.
        row(activity, 18).performClick();
        yes();
        assertEquals(childId, sent("POST poweroff", "user_id"));
        int removals = server.requests("DELETE observers");
        row(activity, 19).performClick();
        assertEquals(removals, server.requests("DELETE observers"));
        yes();
        assertTrue(repository().getChildren().blockingFirst().isEmpty());
        assertTrue(activity.isFinishing());

        // A second signIn is added as observer of a new watch, and the screen then acts for a
        // non-admin. Tapping the phone row opens nothing, shows watch_admin_warning and copies the
        // watch number to the clipboard.
        watch();
        server.addObserver(childId, signIn());
        activity = open(repository().getChildren().blockingFirst().get(0));
        row(activity, 1).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        toast(activity, R.string.watch_admin_warning);
        assertEquals("+79001112233", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    void toast(Activity activity, int message) {
        assertTrue(ShadowToast.showedToast(activity.getString(message)));
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    void enter(Activity activity, String region, String number, int button) {
        // Picks the country by its region code, types the national number and presses the given
        // button, then runs the looper so the click's work finishes before requests are checked.
        PhoneNumberView input = activity.findViewById(R.id.phone_number_input);
        input.setCountry(Country.fromCode(activity, region));
        input.getPhoneNumberInput().setText(number);
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    void contact(Activity form, String name, String number) {
        ((TextView) form.findViewById(R.id.nameEdit)).setText(name);
        // Every contact in these tests is entered with a GB number.
        enter(form, "GB", number, R.id.addButton);
    }

    <T extends Activity> T forResult(Activity from, Class<T> type) {
        // Starts the screen that from launched for a result, using the intent it was given.
        return start(type, shadowOf(from).getNextStartedActivityForResult().intent);
    }

    String sent(String call, String... keys) {
        // Joins, with spaces, the values of the named keys from the last request of that call. A
        // missing key shows as null, and trim drops the leading space, so lang and tz give for
        // example "8 -2".
        String text = "";
        for (String key : keys) {
            text += " " + server.lastRequest(call).get(key);
        }
        return text.trim();
    }

    @Test
    public void phoneEditSavesOrClearsTheCentrePhoneAndSavesTheMainPhone() {
        var settings = open(watch());
        row(settings, 2).performClick();
        var edit = forResult(settings, PhoneEditActivity.class);
        // The centre phone is posted as national digits, region code and watch id, and the editor
        // finishes with RESULT_OK.
        enter(edit, "RU", "9007654321", R.id.saveButton);
        assertEquals("9007654321 RU " + childId, sent("POST center_phone", "phone", "country", "user_id"));
        assertEquals(RESULT_OK, shadowOf(edit).getResultCode());
        // A screen reopened from the repository's child shows the saved number, and clear sends a
        // DELETE with the watch id.
        settings = open(repository().getChildren().blockingFirst().get(0));
        row(settings, 2).performClick();
        edit = forResult(settings, PhoneEditActivity.class);
        assertEquals("9007654321", text(((PhoneNumberView) edit.findViewById(R.id.phone_number_input)).getPhoneNumberInput()));
        edit.findViewById(R.id.clearButton).performClick();
        assertEquals(childId, sent("DELETE center_phone", "user_id"));

        // Row 1 edits the watch's own number, posted to user_settings as phone and phone_country.
        row(settings, 1).performClick();
        edit = forResult(settings, PhoneEditActivity.class);
        enter(edit, "GB", "7911123456", R.id.saveButton);
        assertEquals("7911123456 GB", sent("POST user_settings", "phone", "phone_country"));
        assertEquals(RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void timeAndLanguageShowsTheWatchValuesAndSavesTheChosenOnes() {
        var settings = open(watch());
        repository().updateLanguageTimezone(childId, "3", "5").blockingFirst();
        row(settings, 6).performClick();
        var activity = next(settings, TimeAndLanguageActivity.class);
        Spinner lang = activity.findViewById(R.id.lang_spinner), zone = activity.findViewById(R.id.time_spinner);
        // Stored language 3 and zone 5 show as spinner positions 3 and 17. Saving positions 8 and
        // 10 sends lang 8 and tz -2, so in both directions the zone position is the value plus 12.
        assertEquals("3 17", lang.getSelectedItemPosition() + " " + zone.getSelectedItemPosition());
        lang.setSelection(8);
        zone.setSelection(10);
        activity.findViewById(R.id.save).performClick();
        assertEquals("8 -2", sent("POST lang_tz", "lang", "tz"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchContactsAreListedAddedEditedAndDeleted() {
        var child = watch();
        var mum = "{\"phone\":\"79001234567\",\"country\":\"RU\",\"name\":\"Mum\"}";
        // Seeds the watch with a one-entry JSON contact list, so the book starts with Mum.
        repository().saveContacts(childId, "[" + mum + "]", "1").blockingFirst();
        var settings = open(child);
        row(settings, 7).performClick();
        var book = forResult(settings, WatchContatcsBookActivity.class);
        assertEquals("Mum", text(item(book, R.id.recycler_view, 0).findViewById(R.id.name)));

        book.findViewById(R.id.add).performClick();
        var form = forResult(book, AddContactActivity.class);
        ((PhoneNumberView) form.findViewById(R.id.phone_number_input)).setCountry(Country.fromCode(form, "RU"));
        // Picking a contact fills the number field with the picked text as it stands.
        AddWatchTest.Contacts.pick(form, "8 916 123-45-67");
        assertEquals("8 916 123-45-67", text(((PhoneNumberView) form.findViewById(R.id.phone_number_input)).getPhoneNumberInput()));
        int saves = server.requests("POST device_contacts");
        // An empty name, an empty number and a too-short number each give their own toast and send
        // nothing.
        contact(form, "", "7911123456");
        toast(form, R.string.login_name_empty);
        contact(form, "Dad", "");
        toast(form, R.string.login_phone_user);
        contact(form, "Dad", "12345");
        toast(form, R.string.phone_error);
        assertEquals(saves, server.requests("POST device_contacts"));
        contact(form, "Dad", "7911123456");
        // The GB number is stored with 44 in front of 7911123456, and the new contact is appended
        // after Mum.
        var dad = "{\"phone\":\"447911123456\",\"country\":\"GB\",\"name\":\"Dad\"}";
        assertEquals("[" + mum + "," + dad + "]", sent("POST device_contacts", "contacts_list"));
        assertEquals(RESULT_OK, shadowOf(form).getResultCode());
        // Hands the result back to the book so it reloads before its rows are read again.
        shadowOf(book).receiveResult(form.getIntent(), RESULT_OK, null);

        // Editing the first row replaces its name in place and keeps the list order.
        item(book, R.id.recycler_view, 0).performClick();
        form = forResult(book, AddContactActivity.class);
        ((TextView) form.findViewById(R.id.nameEdit)).setText("Mother");
        form.findViewById(R.id.addButton).performClick();
        var mother = mum.replace("Mum", "Mother");
        assertEquals("[" + mother + "," + dad + "]", sent("POST device_contacts", "contacts_list"));
        shadowOf(book).receiveResult(form.getIntent(), RESULT_OK, null);

        // Long-pressing the second row and confirming posts the list without Dad.
        item(book, R.id.recycler_view, 1).performLongClick();
        yes();
        assertEquals("[" + mother + "]", sent("POST device_contacts", "contacts_list"));
    }

    @Test
    public void alarmsSosNumbersAndObserversShowAndSaveChanges() {
        var other = signIn();
        var child = watch();
        server.addObserver(childId, other);
        repository().setAlarmClock(childId, "07:30-1-1111100", "", "").blockingFirst();
        repository().setSosPhones(Map.of("user_id", childId, "phone1", "+100")).blockingFirst();
        var settings = open(child);

        row(settings, 8).performClick();
        var alarms = next(settings, AlarmsActivity.class);
        var first = alarms.findViewById(R.id.alarm1);
        assertEquals("true 07:30", ((CompoundButton) first.findViewById(R.id.enabled)).isChecked() + " " + text(first.findViewById(R.id.start)));
        alarms.findViewById(R.id.alarm2).findViewById(R.id.enabled).performClick();
        alarms.findViewById(R.id.save).performClick();
        // Switching on alarm 2 saves 08:00 for it, and alarm 1 goes out as 07:30. Alarm 3 must be
        // empty, since a missing key would add null to the joined text.
        assertEquals("07:30 08:00", sent("POST alarm_clock", "alarm1", "alarm2", "alarm3"));

        row(settings, 9).performClick();
        var sos = next(settings, SosNumbersActivity.class);
        assertEquals("+100", text(sos.findViewById(R.id.sos1)));
        ((TextView) sos.findViewById(R.id.sos2)).setText("+200");
        sos.findViewById(R.id.save).performClick();
        // The SOS screen shows the stored first number and posts it together with the new second
        // one.
        assertEquals("+100 +200", sent("POST sos_phones", "phone1", "phone2"));

        row(settings, 10).performClick();
        var observers = forResult(settings, ObserversActivity.class);
        // In the first observer's dialog, item 0 leaves the watch with two admins and item 1
        // leaves no chat participants.
        item(observers, R.id.recycler_view, 0).performClick();
        click(dialog().getListView(), 0);
        assertEquals(2, repository().getChild(childId).blockingFirst().getAdmins().size());
        item(observers, R.id.recycler_view, 0).performClick();
        click(dialog().getListView(), 1);
        assertTrue(repository().getChatParticipants(childId).blockingFirst().getData().isEmpty());
    }

    @Test
    public void listenManualSendsMonitorWithThePhoneAndNamesItInTheSuccessDialog() {
        var activity = start(ListenManualActivity.class, new Intent().putExtra("child", watch()));
        enter(activity, "RU", "9005556677", R.id.callButton);
        // The phone is sent in international form with the watch id, and the success message ends
        // with that number.
        assertEquals("+79005556677 " + childId, sent("POST monitor", "phone", "user_id"));
        assertTrue(text(dialog().findViewById(android.R.id.message)).endsWith("+79005556677"));
    }
}
