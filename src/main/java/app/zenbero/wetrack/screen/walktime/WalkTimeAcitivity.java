package app.zenbero.wetrack.screen.walktime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.Child;
import core.app.common.model.WalkTime;
import core.app.common.util.Schedulers;

/**
 * The three walk periods of a watch. A period in use goes to the server as "HH:mm-HH:mm", an
 * unused one as "". Saving returns RESULT_OK, so HealthSettingsActivity reloads.
 */
public class WalkTimeAcitivity extends BaseActivity {

    private static final int[] ROWS = {R.id.period1, R.id.period2, R.id.period3};

    private Child child;

    public static void start(Activity activity, Child child) {
        Intent intent = new Intent(activity, WalkTimeAcitivity.class);
        intent.putExtra("child", child);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_time);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.health_walk_time);
        child = (Child) getIntent().getSerializableExtra("child");

        for (int i = 0; i < ROWS.length; i++) {
            View row = findViewById(ROWS[i]);
            ((TextView) row.findViewById(R.id.enabled)).setText(getString(R.string.walk_period_number, i + 1));
            TextView start = row.findViewById(R.id.start);
            start.setText("08:00");
            start.setOnClickListener(v -> pickTime(start));
            TextView end = row.findViewById(R.id.end);
            end.setText("09:00");
            end.setOnClickListener(v -> pickTime(end));
        }
        findViewById(R.id.save).setOnClickListener(v -> saveWalkTimes());
        loadWalkTimes();
    }

    private void loadWalkTimes() {
        compositeDisposable.add(mRepository.getWalkTimes(child.getId())
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    WalkTime walkTime = response.getData();
                    String[] periods = {walkTime.getPeriod1(), walkTime.getPeriod2(), walkTime.getPeriod3()};
                    for (int i = 0; i < ROWS.length; i++) {
                        View row = findViewById(ROWS[i]);
                        if (periods[i] != null && !periods[i].isEmpty()) {
                            String[] times = periods[i].split("-");
                            ((CompoundButton) row.findViewById(R.id.enabled)).setChecked(true);
                            ((TextView) row.findViewById(R.id.start)).setText(times[0]);
                            ((TextView) row.findViewById(R.id.end)).setText(times[1]);
                        }
                    }
                }, this::handleError));
    }

    private String periodValue(int index) {
        View row = findViewById(ROWS[index]);
        if (!((CompoundButton) row.findViewById(R.id.enabled)).isChecked()) {
            return "";
        }
        return ((TextView) row.findViewById(R.id.start)).getText() + "-" + ((TextView) row.findViewById(R.id.end)).getText();
    }

    private void saveWalkTimes() {
        compositeDisposable.add(mRepository.setWalkTimes(child.getId(), periodValue(0), periodValue(1), periodValue(2))
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    setResult(RESULT_OK);
                    finish();
                }, this::handleError));
    }
}
