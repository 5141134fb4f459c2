/*
 * Shows the three alarm rows of one watch, fills them from the server, and sends all three back on
 * save. Each row is a toggle labelled "Alarm n" plus a start-time text. The row's index is the
 * alarm's number minus one, both when loading and when saving. The end-time view is hidden, so
 * only a start time is kept.
 */
package app.zenbero.wetrack.screen.alarms;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.AlarmClock;
import core.app.common.util.Schedulers;

/**
 * The three alarm clocks of a watch. ChildSettingsActivity passes the child id under "child".
 * An alarm that is on goes to the server as its time "HH:mm", one that is off as ""; of a stored
 * alarm only the time before its first "-" is shown.
 */
public class AlarmsActivity extends BaseActivity {

    /**
     * ROWS[0..2] match alarm1..alarm3 in loadAlarms and saveAlarms. Reordering these ids would
     * swap which alarm each row shows and saves.
     */
    private static final int[] ROWS = {R.id.alarm1, R.id.alarm2, R.id.alarm3};

    private String childId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarms);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.watch_settings_alarms);
        childId = getIntent().getStringExtra("child");

        // Every row starts unchecked at 08:00 before the server answers. An alarm that stays off
        // therefore still shows 08:00.
        for (int i = 0; i < ROWS.length; i++) {
            View row = findViewById(ROWS[i]);
            ((TextView) row.findViewById(R.id.enabled)).setText(getString(R.string.alarm_number, i + 1));
            row.findViewById(R.id.end).setVisibility(View.GONE);
            TextView start = row.findViewById(R.id.start);
            start.setText("08:00");
            // pickTime writes into this row's start text, and alarmValue later reads that same
            // text.
            start.setOnClickListener(v -> pickTime(start));
        }
        findViewById(R.id.save).setOnClickListener(v -> saveAlarms());
        loadAlarms();
    }

    private void loadAlarms() {
        compositeDisposable.add(mRepository.getAlarmClock(childId)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    AlarmClock clock = response.getData();
                    String[] alarms = {clock.getAlarm1(), clock.getAlarm2(), clock.getAlarm3()};
                    for (int i = 0; i < ROWS.length; i++) {
                        View row = findViewById(ROWS[i]);
                        // A null or empty alarm leaves the row as it is. This only ever checks
                        // rows and never unchecks them.
                        if (alarms[i] != null && !alarms[i].isEmpty()) {
                            ((CompoundButton) row.findViewById(R.id.enabled)).setChecked(true);
                            ((TextView) row.findViewById(R.id.start)).setText(alarms[i].split("-")[0]);
                        }
                    }
                }, this::handleError));
    }

    private String alarmValue(int index) {
        View row = findViewById(ROWS[index]);
        // This enabled view is the same one labelled in onCreate, here read as a toggle.
        boolean on = ((CompoundButton) row.findViewById(R.id.enabled)).isChecked();
        return on ? ((TextView) row.findViewById(R.id.start)).getText().toString() : "";
    }

    private void saveAlarms() {
        // Values are read when save is tapped. For example, with only row 2 on at 07:15 the
        // request gets "", "07:15", "".
        compositeDisposable.add(mRepository.setAlarmClock(childId, alarmValue(0), alarmValue(1), alarmValue(2))
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    // The screen closes only on success. On error it stays open so the user can
                    // retry.
                    showMessage(getString(R.string.saved));
                    finish();
                }, this::handleError));
    }
}
