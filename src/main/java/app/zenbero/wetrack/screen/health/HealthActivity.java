/*
 * Loads one child's health figures from the server and fills three text views, once on opening and
 * again on each swipe-down. The child comes as a serializable extra set by start and is also
 * handed to the settings screen. Each load turns the swipe spinner on, and turns it off again
 * whether the load succeeds or fails.
 */
package app.zenbero.wetrack.screen.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.healthsettings.HealthSettingsActivity;

import core.app.common.model.Child;
import core.app.common.model.HealthData;
import core.app.common.util.Schedulers;

/**
 * Today's health data of one child's watch: steps, distance and calories. Its settings button
 * opens HealthSettingsActivity.
 */
public class HealthActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Child child;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mSteps;
    private TextView mDistance;
    private TextView mCalories;

    public static void start(Context context, Child child) {
        Intent intent = new Intent(context, HealthActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.devices_health);
        child = (Child) getIntent().getSerializableExtra("child");

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSteps = findViewById(R.id.steps);
        mDistance = findViewById(R.id.distance);
        mCalories = findViewById(R.id.calories);
        // HealthSettingsActivity gets the same child object this screen was started with.
        findViewById(R.id.settings).setOnClickListener(v -> HealthSettingsActivity.start(this, child));

        loadHealth();
    }

    @Override
    public void onRefresh() {
        loadHealth();
    }

    private void loadHealth() {
        // Turning the spinner on here means the first load from onCreate shows it too, not only
        // the swipe-triggered loads.
        mSwipeRefreshLayout.setRefreshing(true);
        compositeDisposable.add(mRepository.getHealth(child.getId(), "steps", "1")
                .compose(Schedulers.applySchedulers())
                .doFinally(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(response -> {
                    HealthData health = response.getData();
                    mSteps.setText(String.valueOf(health.getSteps()));
                    // Distance and calories are shown as the raw numbers with the unit string
                    // after a space, so a distance of 1250 shows as 1250 followed by a space and
                    // the health_m text.
                    mDistance.setText(health.getDistance() + " " + getString(R.string.health_m));
                    mCalories.setText(health.getCalories() + " " + getString(R.string.health_kcal));
                }, this::handleError));
    }
}
