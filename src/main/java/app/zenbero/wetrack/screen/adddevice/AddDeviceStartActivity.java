/*
 * Shows an intro screen whose begin button launches AddDeviceActivity with the same device type
 * and then closes itself, and which passes any RESULT_OK result it receives on to its own caller.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class AddDeviceStartActivity extends BaseActivity {

    /**
     * The caller must be a BaseActivity, and requestCode is the code its onActivityResult sees.
     */
    public static void launch(Context context, String deviceType, int requestCode) {
        Intent intent = new Intent(context, AddDeviceStartActivity.class);
        intent.putExtra("EXTRA_DEVICE_TYPE", deviceType);

        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.beginButton)
    void beginAdd() {

        // The device type extra is passed on unchanged and is null if the caller gave none.
        AddDeviceActivity.launch(this, getIntent().getStringExtra("EXTRA_DEVICE_TYPE"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted, since only the result code is checked, and it is relayed
        // as an empty RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {

            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_add_device);
        ButterKnife.bind(this);
        setupToolbar();
        actionBar.setTitle(getResources().getString(R.string.add_device_title));

    }
}
