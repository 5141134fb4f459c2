/*
 * Runs the watch setup screen. It shows the send-step fragment, passes its clicks to a
 * DeviceSetupPresenter and carries out the presenter's view calls. onCreate builds the step map,
 * adds the fragment and creates the presenter. When a "child" Device extra is present, it calls
 * init, which highlights the step and may load operator info. Operator picking goes out to
 * OperatorsActivity and comes back through onActivityResult to the presenter. A send click passes
 * through the presenter's permission request to sendSms, which texts the setup message either
 * directly or through the SMS app.
 */
package app.zenbero.wetrack.screen.devicesetup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.screen.devicesetup.step.SetupStep1;
import app.zenbero.wetrack.screen.devicesetup.step.SetupStep2;
import app.zenbero.wetrack.screen.operators.OperatorsActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import core.app.common.model.Country;
import core.app.common.model.Device;
import core.app.common.model.Operator;

import java.util.HashMap;

public class DeviceSetupActivity extends BaseActivity implements DeviceSetupView,
        SetupStep1.OperatorListener,
        SetupStep2.SendListener {

    /**
     * The two step indicator circles, first then second; highlightStep indexes this array, so only
     * step numbers 0 and 1 are in range.
     */
    @BindViews({R.id.first, R.id.second})
    View[] mCircleViews;
    @BindView(R.id.next)
    TextView mNext;

    /**
     * Shared by openOperators and onActivityResult so the operator picker's result can be
     * recognised.
     */
    private static int OPERATOR_REQUEST_CODE = 2;
    /**
     * Step fragments keyed by tag, filled in onCreate; switchStep and getOperatorTextView look
     * fragments up here.
     */
    private HashMap<String, BaseFragment> steps;

    private DeviceSetupPresenter presenter;
    /**
     * Tag of the step on screen; it starts empty, so the first switchStep call always runs its
     * transaction.
     */
    private String currentStep = "";

    /**
     * A null child is left out of the intent, and onCreate then skips presenter.init.
     */
    public static void start(Context context, Device child) {
        Intent starter = new Intent(context, DeviceSetupActivity.class);
        if (child != null) {
            starter.putExtra("child", child);
        }
        context.startActivity(starter);
    }

    private void switchStep(String tag) {
        // Asking for the step already shown does nothing, so the same fragment is not detached and
        // re-attached.
        if (currentStep.equals(tag)) {
            return;
        }

        currentStep = tag;

        // Detaches "STEP_2" and attaches the target in one transaction; commitAllowingStateLoss
        // lets this commit even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .detach(steps.get("STEP_2"))
                .attach(steps.get(tag))
                .commitAllowingStateLoss();
    }

    /**
     * Returns null when no "STEP_1" fragment is in the map, which showOperator checks before
     * writing.
     */
    public TextView getOperatorTextView() {
        if (steps.get("STEP_1") != null) {
            return ((SetupStep1) steps.get("STEP_1")).getOperatorTextView();
        } else {
            return null;
        }
    }

    /**
     * The number is the watch's phone with its dial code and no "+", e.g. "447700900701" is sent
     * to "+447700900701"; the country becomes the current one.
     */
    @Override
    public void sendSms(String number, String country, String text, boolean direct) {
        Country.setCurrent(this, country);

        number = "+" + number;

        // When direct is true, the message goes out in the background with no sent or delivery
        // callbacks, and a confirmation string is shown; otherwise the SMS app opens with the
        // recipient and text filled in.
        if (direct) {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(number, null, text, null, null);

            showErrorMessage(R.string.setup_sms_sended);
        } else {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            // The sms: URI carries the recipient, e.g. "sms:+447700900701", and the sms_body extra
            // fills in the text.
            smsIntent.setData(Uri.parse("sms:" + number));
            smsIntent.putExtra("sms_body", text);
            startActivity(smsIntent);
        }
    }

    @Override
    public void showOperator(String operator) {
        // The label is looked up on each call; nothing is set when there is none.
        if (getOperatorTextView() != null) {
            getOperatorTextView().setText(operator);
        }
    }

    @Override
    public void openOperators() {
        OperatorsActivity.start(DeviceSetupActivity.this, OPERATOR_REQUEST_CODE);
    }

    @Override public void onOperatorClick() {
        presenter.onOperatorsClicked();
    }

    @Override public void onSendClick() {
        presenter.sendSmsWithPermission();
    }

    @Override
    public void showStep(int step) {
        // The next button becomes a close button (its click calls presenter.close), the given
        // circle is highlighted and the send step is shown.
        mNext.setText(getString(R.string.support_close_button_title));
        highlightStep(step);
        switchStep("STEP_2");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the operator picker is handled; a cancel leaves the
        // current operator as it was. The picker returns the chosen Operator as a Serializable
        // under "EXTRA_OPERATOR".
        if (requestCode == OPERATOR_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Operator operator = (Operator) data.getSerializableExtra("EXTRA_OPERATOR");

                presenter.onOperatorSelected(operator);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setup);
        ButterKnife.bind(this);

        setupToolbar();

        actionBar.setTitle(getResources().getString(R.string.setup_device_title));

        // Steps are created anew on every onCreate, and the SetupStep2 gets this activity as its
        // send listener; the map keys are passed to beginTransactionRemovingRestored before the
        // add.
        steps = new HashMap<>();
        steps.put("STEP_2", SetupStep2.newInstance(this));

        beginTransactionRemovingRestored(steps.keySet())
                .add(R.id.container, steps.get("STEP_2"), "STEP_2")
                .commit();

        RxPermissions rxPermissions = new RxPermissions(this);
        // mRepository comes from BaseActivity; the RxPermissions object is built on this activity
        // so the presenter can ask for SEND_SMS.
        presenter = new DeviceSetupPresenter(mRepository, this, rxPermissions);

        // Without the extra, init is never called, so the presenter keeps no device and the next
        // button keeps its layout text.
        if (getIntent().hasExtra("child")) {
            Device child = getIntent().getParcelableExtra("child");

            // R.string.lang supplies the language code for the setup info request, replacing the
            // presenter's default.
            presenter.init(child, getString(R.string.lang));
        }

        mNext.setOnClickListener(v -> {
            presenter.close();
        });
    }

    /**
     * Resets every circle to the inactive shape, then marks the one at number; any value other
     * than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public void highlightStep(int number) {
        for (int i = 0; i < mCircleViews.length; i++) {
            mCircleViews[i].setBackgroundResource(R.drawable.shape_inactive_drawable);
        }
        mCircleViews[number].setBackgroundResource(R.drawable.shape_active_drawable);
    }
}
