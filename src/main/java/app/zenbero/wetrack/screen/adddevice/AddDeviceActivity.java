/*
 * Hosts a four-page wizard for adding a device, switching pages while AddDevicePresenter decides
 * when to move and what to send. onCreate adds all four step fragments to one container and builds
 * the presenter, whose init shows the first page. After that the presenter calls setStep, and the
 * activity detaches every page and attaches the one asked for. The presenter reads form values
 * through getters that reach into the step fragments, and the fragments report clicks through
 * their listener interfaces, which mostly forward to the presenter. Results from the scanner, the
 * contact picker and type selection come back through onActivityResult, told apart by request
 * code.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.adddevice.steps.Step1Fragment;
import app.zenbero.wetrack.screen.adddevice.steps.Step2Fragment;
import app.zenbero.wetrack.screen.adddevice.steps.Step3Fragment;
import app.zenbero.wetrack.screen.adddevice.steps.Step4Fragment;
import app.zenbero.wetrack.screen.barcode.ScannerActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.screen.devicesetup.DeviceSetupActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import core.app.common.model.Device;
import core.app.common.util.ContactData;
import core.app.common.util.Logger;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

public class AddDeviceActivity extends BaseActivity implements AddDeviceView, Step1Fragment.Step1Listener, Step2Fragment.Step2Listener, Step3Fragment.Step3Listener, Step4Fragment.Step4Listener {

    @BindViews({R.id.first, R.id.second, R.id.third})
    View[] mCircleViews;
    @BindView(R.id.navigation_view)
    FrameLayout mNavigationView;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.prev)
    TextView mPrev;

    /**
     * onActivityResult matches this code, so it must stay different from 2 (contact picker) and 3
     * (scanner), or those results would be routed to the wrong handler.
     */
    public static int requestCodeSelectType = 1;

    private AddDevicePresenter presenter;
    /**
     * The pages are keyed "STEP_1" to "STEP_4", and the same strings serve as fragment tags and as
     * the switchStep argument.
     */
    private HashMap<String, BaseFragment> stepFragments;
    /**
     * It starts empty so that the first switchStep call, for "STEP_1", is never skipped.
     */
    private String currentStep = "";

    /**
     * The wizard is started with request code 0, and the cast fails unless the caller is a
     * BaseActivity.
     */
    public static void launch(Context context, String deviceType) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra("EXTRA_DEVICE_TYPE", deviceType);

        ((BaseActivity) context).startActivityForResult(intent, 0);
    }

    private void switchStep(String step) {
        // A call for the page already shown does nothing.
        if (currentStep.equals(step)) {
            return;
        }

        currentStep = step;

        // Detaching all four pages and then attaching one leaves exactly one page in the
        // container; commitAllowingStateLoss lets the switch go through even after the activity's
        // state has been saved.
        getSupportFragmentManager()
            .beginTransaction()
            .detach(stepFragments.get("STEP_1"))
            .detach(stepFragments.get("STEP_2"))
            .detach(stepFragments.get("STEP_3"))
            .detach(stepFragments.get("STEP_4"))
            .attach(stepFragments.get(step))
            .commitAllowingStateLoss();
    }

    @Override
    public void hideSetupButton() {

        if (stepFragments.get("STEP_4") != null) {
            ((Step4Fragment) stepFragments.get("STEP_4")).hideSetupButton();
        }
    }

    @Override
    public void openContactPicker() {

        // The picker opens only if READ_CONTACTS is granted, and its result returns under request
        // code 2.
        retainDisposable(new RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
            .subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("vnd.android.cursor.dir/contact");
                    startActivityForResult(intent, 2);
                }
            }, e->{
            }));
    }

    @Override
    public String getDeviceName() {

        if (stepFragments.get("STEP_3") != null) {
            return ((Step3Fragment) stepFragments.get("STEP_3")).getDeviceNameEditText().getText().toString();
        }

        return null;
    }

    @Override
    public PhoneNumberView getPhoneNumberView() {

        if (stepFragments.get("STEP_1") != null) {
            return ((Step1Fragment) stepFragments.get("STEP_1")).getPhoneNumberView();
        }

        return null;
    }

    @Override
    public void onScanClicked() {
        presenter.openScanner();
    }

    public void finishWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    public EditText getIdInput() {

        if (stepFragments.get("STEP_2") != null) {
            return ((Step2Fragment) stepFragments.get("STEP_2")).getDeviceIdEditText();
        }

        return null;
    }

    @Override
    public void setStep(int step) {
        // The dots are updated before the page switch; the three dots cover steps 0 to 2 only.
        highlightStep(step);

        switch (step) {
            case 0:
                switchStep("STEP_1");
                break;

            case 1:
                switchStep("STEP_2");
                break;

            case 2:
                switchStep("STEP_3");
                break;

            case 3:
                // The keyboard is hidden, using the device id field, before the final page
                // appears.
                hideKeyboard(getIdInput());
                switchStep("STEP_4");
                break;
        }
    }

    @Override
    public void openDeviceSetup(Device device) {

        // The setup screen starts first, and then this activity finishes with RESULT_OK.
        DeviceSetupActivity.start(this, device);
        finishWithResult();
    }

    @Override
    public void setPrevVisible(boolean visible) {
        mPrev.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOperatorName(String operatorName) {

    }

    @Override
    public String getWatchDeviceId() {

        if (stepFragments.get("STEP_2") != null) {
            return ((Step2Fragment) stepFragments.get("STEP_2")).getDeviceIdEditText().getText().toString();
        }

        return null;
    }

    @Override
    public void onNextRequested() {
        presenter.onNext();
    }

    @Override
    public void onSetupClicked() {
        presenter.openDeviceSetup();
    }

    @Override
    public void openScanner() {

        retainDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA)
            .subscribe(granted -> {
                if (granted) {
                    // The scanner's result returns under request code 3 and carries the id in
                    // EXTRA_WATCH_ID.
                    startActivityForResult(new Intent(this, ScannerActivity.class), 3);
                }
            }));
    }

    @Override
    public void showPhone(String phone) {

        // The number is shown as given, because the presenter has already removed the dial code.
        getPhoneNumberView().getPhoneNumberInput().setText(phone);
        getPhoneNumberView().getPhoneNumberInput().setSelection(phone.length());
    }

    @Override
    public void setNextButtonText(int textResId) {
        mNext.setText(getResources().getString(textResId));
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        mNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNameChanged(String name) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled: request 3 is the scanner, requestCodeSelectType is
        // type selection and 2 is the contact picker.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

            presenter.setId(data.getStringExtra("EXTRA_WATCH_ID"));
        } else if (requestCode == requestCodeSelectType && resultCode == Activity.RESULT_OK) {

            // No selection is passed, so the presenter falls back to the "Other" operator.
            presenter.onOperatorSelected(null);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // The picked number is matched against the country currently chosen in the step 1
            // phone field.
            presenter.onContactPicked(getPhoneNumberView().getCountry(), new ContactData(this, data.getData()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        setupToolbar();
        actionBar.setTitle(getResources().getString(R.string.add_device_title));

        String deviceType = getIntent().getStringExtra("EXTRA_DEVICE_TYPE");
        Logger.log("DeviceType: " + deviceType);

        stepFragments = new HashMap<>();

        // All four pages are built up front, so switchStep and every getter can reach any page.
        stepFragments.put("STEP_1", Step1Fragment.newInstance(this));
        stepFragments.put("STEP_2", Step2Fragment.newInstance(this));
        stepFragments.put("STEP_3", Step3Fragment.newInstance(this, deviceType));
        stepFragments.put("STEP_4", Step4Fragment.newInstance(this));

        // The four tags go to beginTransactionRemovingRestored, and all pages are added to one
        // container; presenter.init below then calls setStep(0), which detaches all but the first
        // page.
        beginTransactionRemovingRestored(stepFragments.keySet())
            .add(R.id.container, stepFragments.get("STEP_1"), "STEP_1")
            .add(R.id.container, stepFragments.get("STEP_2"), "STEP_2")
            .add(R.id.container, stepFragments.get("STEP_3"), "STEP_3")
            .add(R.id.container, stepFragments.get("STEP_4"), "STEP_4")
            .commit();

        // The presenter is created after the pages are added, because init calls setStep straight
        // away and that needs stepFragments filled.
        presenter = new AddDevicePresenter(this, mRepository, deviceType);
        presenter.init();

        mNext.setOnClickListener(v -> presenter.onNext());
        mPrev.setOnClickListener(v -> presenter.onPrev());
    }

    public void highlightStep(int position) {

        // Every dot is reset first, so at most one stays active.
        for (int i = 0; i < mCircleViews.length; i++) {

            View mCircleView = mCircleViews[i];
            mCircleView.setBackgroundResource(R.drawable.shape_inactive_drawable);
        }

        // A position out of range, such as 3 on the final page, leaves all three dots inactive.
        if (position >= 0 && position < mCircleViews.length) {

            View view = mCircleViews[position];
            view.setBackgroundResource(R.drawable.shape_active_drawable);
        }
    }

    @Override
    public void setDeviceIdText(String deviceId) {
        if (getIdInput() != null) {
            getIdInput().setText(deviceId);
        }
    }

    @Override
    public void onAddFromContactClicked() {
        presenter.openContactPicker();
    }
}
