/*
 * Shows a child's health settings as a three-row list and lets the user edit them. The child
 * arrives as a serializable intent extra, and its id is bound into a presenter that fetches the
 * settings from the repository and hands them back through showSettings to the adapter. Row taps
 * come back through the callback methods. The walk-time row opens another screen, and an OK result
 * from any returning screen triggers a reload. Weight and step length open a number-picker dialog
 * whose OK button passes the picked value to the presenter, which saves it and then reloads.
 */
package app.zenbero.wetrack.screen.healthsettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.walktime.WalkTimeAcitivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.model.Child;
import core.app.common.model.HealthSettings;
import core.app.common.util.decoration.ListItemDecoration;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

public class HealthSettingsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HealthSettingsCallbacks, HealthSettingsView {
    private Child child;
    private HealthSettingsPresenter presenter;
    private HealthSettingsAdapter adapter;

    @BindView(R.id.rv_settings)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * The extra key "child" must match the one read in onCreate, because the presenter is built
     * from that object's id.
     */
    public static void start(Context context, Child child) {
        Intent intent = new Intent(context, HealthSettingsActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, so any returning activity that reports RESULT_OK reloads
        // the settings; cancelled results leave the list as it is.
        if (resultCode == Activity.RESULT_OK)
        {
            presenter.loadSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_settings);
        // The child must be read before the presenter is built, because the presenter keeps
        // child.getId() for every load and save.
        child = (Child) getIntent().getSerializableExtra("child");
        ButterKnife.bind(this);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.pref);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration(new ListItemDecoration(this,false));
        // The adapter starts with a freshly constructed HealthSettings, so it has an object to
        // read before the first load completes. This activity serves as both the context and the
        // click-callback receiver.
        adapter = new HealthSettingsAdapter(this,new HealthSettings(),this);
        mRecyclerView.setAdapter(adapter);
        presenter = new HealthSettingsPresenter(this,mRepository,child.getId());
        // start() triggers the first load, and its result arrives later through showSettings.
        presenter.start();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress for the reload is shown through the
        // presenter's showLoading and hideLoading instead.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.loadSettings();
    }

    @Override
    public void onWalkTimeClick() {
        WalkTimeAcitivity.start(this,child);
    }

    @Override
    public void showSettings(HealthSettings settings) {
        // The presenter calls this after a successful load, and replacing the adapter's settings
        // rebinds all three rows.
        adapter.setSettings(settings);
    }

    @Override
    public void onWeightClick(HealthSettings settings){
        final MaterialNumberPicker.Builder builder = new MaterialNumberPicker.Builder(this);
        builder.minValue(1);
        // The wheel runs from 1 to 150, and wrapSelectorWheel lets scrolling past 150 continue at
        // 1.
        builder.maxValue(150);
        builder.backgroundColor(Color.WHITE);
        builder.separatorColor(0);
        builder.textColor(Color.BLACK);
        builder.textSize(20.0F);
        builder.enableFocusability(false);
        builder.wrapSelectorWheel(true);
        // When the stored weight is not positive, for example 0, the wheel starts at 35, the same
        // fallback value the adapter displays for that row.
        if (settings.getWeight()>0)
            builder.defaultValue(settings.getWeight());
        else
            builder.defaultValue(35);

        final MaterialNumberPicker dialogView = builder.build();

        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.health_weight))
                .setView(dialogView)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The picked int goes to the presenter unchanged, and the presenter
                        // reloads the list once the save succeeds.
                        presenter.saveWeight( dialogView.getValue());

                    }
                });
        dialogbuilder.show();
    }

    @Override
    public void onLengthClick(HealthSettings settings){
        // The picker is set up the same way as for weight, with the same 1 to 150 range and
        // wrapping.
        final MaterialNumberPicker.Builder builder = new MaterialNumberPicker.Builder(this);
        builder.minValue(1);
        builder.maxValue(150);
        builder.backgroundColor(Color.WHITE);
        builder.separatorColor(0);
        builder.textColor(Color.BLACK);
        builder.textSize(20.0F);
        builder.enableFocusability(false);
        builder.wrapSelectorWheel(true);
        // A step length that is not positive starts the wheel at 35, matching the value the
        // adapter shows for an unset length.
        if (settings.getStepLength()>0)
            builder.defaultValue(settings.getStepLength());
        else
            builder.defaultValue(35);

        final MaterialNumberPicker dialogView = builder.build();

        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.health_lenght))
                .setView(dialogView)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The picked value is sent through saveLength, which reloads the settings
                        // after a successful save.
                        presenter.saveLength( dialogView.getValue());

                    }
                });
        dialogbuilder.show();
    }
}
