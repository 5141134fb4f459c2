/*
 * Lets the user pick a flower count from 0 to 99 and sends it for the child passed to start,
 * closing the screen once the server accepts it. The child travels as a serializable extra, so
 * start is the way in.
 */
package app.zenbero.wetrack.screen.flowers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.Child;
import core.app.common.util.Schedulers;

/**
 * Sends the watch the number of reward flowers the child has earned.
 */
public class FlowersActivity extends BaseActivity {

    private Child child;
    private NumberPicker mCountPicker;

    public static void start(Context context, Child child) {
        Intent intent = new Intent(context, FlowersActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowers);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.devices_flowers);
        child = (Child) getIntent().getSerializableExtra("child");

        mCountPicker = findViewById(R.id.count);
        mCountPicker.setMinValue(0);
        mCountPicker.setMaxValue(99);
        findViewById(R.id.send).setOnClickListener(v -> sendFlowers());
    }

    private void sendFlowers() {
        // The picker value is sent as a decimal string, so 7 becomes "7". The progress dialog
        // covers the request and is dismissed on both success and failure.
        compositeDisposable.add(mRepository.sendFlowers(child.getId(), String.valueOf(mCountPicker.getValue()))
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    showMessage(getString(R.string.message_send));
                    // Only success closes the screen; an error leaves the picker as it was for
                    // another try.
                    finish();
                }, this::handleError));
    }
}
