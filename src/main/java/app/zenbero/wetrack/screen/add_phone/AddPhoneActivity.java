/*
 * Two-step screen for adding a phone. Step one takes a code, typed or scanned; step two, a
 * Step3Fragment in "APP" mode, takes a name. The activity is the view for AddPhonePresenter, which
 * owns the step number and the input. It forwards fragment callbacks and button clicks to the
 * presenter and draws what the presenter asks for: the shown step, the indicator and the Prev
 * button. Both fragments are added once and swapped by detach and attach. When the server accepts
 * the phone, it returns RESULT_OK to its caller, opens the success screen and finishes.
 */
package app.zenbero.wetrack.screen.add_phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.adddevice.steps.Step3Fragment;
import app.zenbero.wetrack.screen.barcode.ScannerActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

public class AddPhoneActivity extends BaseActivity implements AddPhoneView,InputCodeFragment.InputCodeListener,Step3Fragment.Step3Listener{

    private AddPhonePresenter presenter;
    /**
     * Starts empty so the first showStep always runs a transaction.
     */
    private String currentStep = "";
    /**
     * Keys "STEP_1" and "STEP_2", also used as the fragment tags in the container.
     */
    private HashMap<String,BaseFragment> stepFragments;
    /**
     * Indexed by step number: position 0 is step 0, position 1 is step 1.
     */
    @BindViews({R.id.first, R.id.second})
    View[] mCircleViews;

    @BindView(R.id.navigation_view)
    FrameLayout mNavigationView;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.prev)
    TextView mPrev;

    /**
     * The context must be a BaseActivity or the cast throws; the caller gets the result under
     * requestCode.
     */
    public static void start(Context context,int requestCode) {
        final Intent intent = new Intent(context, AddPhoneActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Asking for the step already shown does nothing. Otherwise both fragments are detached and
     * the chosen one reattached. Committing with state loss allowed lets this run from presenter
     * callbacks even after the activity's state is saved.
     */
    private void showStep(String step) {
        if(currentStep.equals(step)) return;
        currentStep = step;
        getSupportFragmentManager().beginTransaction()
                .detach(stepFragments.get("STEP_1"))
                .detach(stepFragments.get("STEP_2"))
                .attach(stepFragments.get(currentStep))
                .commitAllowingStateLoss();
    }

    @Override
    public void onPhoneAdded() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK, new Intent());
        SuccessAddPhoneActivity.start(this);
        finish();
    }

    @Override
    public void setStep(int step) {
        updateStepIndicator(step);
        // Steps other than 0 and 1 only update the indicator and leave the fragments as they are.
        switch (step){
            case 0:
                showStep("STEP_1");
                break;
            case 1:
                showStep("STEP_2");
                break;
            default:
                break;
        }
    }

    @Override
    public void setPrevVisible(boolean visible) {
        mPrev.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onNextRequested() {
        presenter.onNextClicked();
    }

    @Override
    public void openScanner() {
        // The scanner opens only if the camera permission is granted, under request code 3, which
        // onActivityResult matches; a denial does nothing. The subscription is handed to
        // retainDisposable.
        retainDisposable(new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(this, ScannerActivity.class), 3);
                    }
                }));
    }

    @Override
    public void onCodeChanged(String code) {
        presenter.setCode(code);
    }

    @Override
    public void onNameChanged(String name) {
        presenter.setDeviceName(name);
    }

    @Override
    public void onScanRequested() {
        presenter.onScanClicked();
    }

    @Override
    public void showCode(String code) {
        // Writing the code into the field also fires its text listener, which sends the same code
        // back to the presenter.
        if(stepFragments.get("STEP_1") != null)
            ((InputCodeFragment)stepFragments.get("STEP_1")).setCode(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan (code 3) is used; its "EXTRA_WATCH_ID" extra becomes the
        // presenter's code.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            presenter.onCodeScanned(data.getStringExtra("EXTRA_WATCH_ID"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone);
        ButterKnife.bind(this);

        setupToolbar();
        actionBar.setTitle(getResources().getString(R.string.add_user_title));

        stepFragments = new HashMap<>();
        // Each fragment gets this activity as its listener through a field, not through its
        // arguments.
        stepFragments.put("STEP_1", InputCodeFragment.newInstance(this));
        stepFragments.put("STEP_2", Step3Fragment.newInstance(this,"APP"));

        // Both fragments go into the same container under their keys as tags; showStep then keeps
        // only one attached.
        beginTransactionRemovingRestored(stepFragments.keySet())
                .add(R.id.container, stepFragments.get("STEP_1"), "STEP_1")
                .add(R.id.container, stepFragments.get("STEP_2"), "STEP_2")
                .commit();

        // Created after the views are bound and the fragments added, because refresh calls back
        // into setStep, which needs both.
        presenter = new AddPhonePresenter(mRepository, this);
        presenter.refresh();

        mNext.setOnClickListener(view -> presenter.onNextClicked());
        // Prev returns to step 0; with two steps that is the same as going back one.
        mPrev.setOnClickListener(view -> presenter.reset());
    }

    /**
     * All circles are set inactive, then the one for step is made active if it is in range.
     * Example: step 1 lights the second circle, and step 2 lights none.
     */
    public void updateStepIndicator(int step) {
        for (int i = 0; i < mCircleViews.length; i++) {
            mCircleViews[i].setBackgroundResource(R.drawable.shape_inactive_drawable);
        }

        if (step >= 0 && step < mCircleViews.length) {
            mCircleViews[step].setBackgroundResource(R.drawable.shape_active_drawable);
        }
    }

}
