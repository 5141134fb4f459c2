/*
 * Screen for editing a child's phone number, either the main phone or the watch center phone,
 * chosen by the MAIN_PHONE extra. onCreate sets the title from that mode and focuses the number
 * input. When a child is supplied, it also creates a PhoneEditPresenter that prefills the input
 * through setPhoneModel and toggles the clear controls. Save and clear clicks forward to the
 * presenter, which calls finishWithResult after a successful request so the caller receives
 * RESULT_OK.
 */
package app.zenbero.wetrack.screen.devicephone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.app.common.model.Child;
import core.app.common.model.Country;
import core.app.common.model.PhoneForm;
import core.app.common.model.PhoneModel;

public class PhoneEditActivity extends BaseActivity implements PhoneEditView {

    @BindView(R.id.phone_number_input) PhoneNumberView mPhoneNumberItem;
    @BindView(R.id.clearButton) Button mClearButton;
    @BindView(R.id.description) TextView mDescTextView;
    private PhoneEditPresenter presenter;

    /**
     * requestCode is unboxed when passed to startActivityForResult, so it must not be null.
     */
    public static void startForResult(final BaseActivity activity,
                                      final Child child, final Integer requestCode, final boolean mainPhone) {
        final Intent starter = new Intent(activity, PhoneEditActivity.class);
        starter.putExtra("child", child);
        starter.putExtra("MAIN_PHONE", mainPhone);

        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_phone);
        ButterKnife.bind(this);
        setupToolbar();

        // Defaults to center-phone mode when the extra is absent.
        final boolean mainPhone = getIntent().getBooleanExtra("MAIN_PHONE", false);
        getSupportActionBar().setTitle(mainPhone ? R.string.phone : R.string.watch_center_phone);

        mPhoneNumberItem.getPhoneNumberInput().setHint(R.string.phone_number);
        mPhoneNumberItem.getPhoneNumberInput().requestFocus();

        if (getIntent().hasExtra("child")) {
            final Child child = (Child) getIntent().getSerializableExtra("child");
            presenter = new PhoneEditPresenter(this, child, mainPhone, mRepository);
            presenter.loadPhone();
        }
    }

    /**
     * Needs the presenter, which exists only when the child extra was supplied; the country's code
     * and the number are sent separately.
     */
    @OnClick(R.id.saveButton)
    void save() {
        presenter.savePhone(mPhoneNumberItem.getCountry().getCode(), mPhoneNumberItem.getPhone());
    }

    @OnClick(R.id.clearButton)
    void clear() {
        presenter.deletePhone();
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        mClearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        mDescTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneModel(final PhoneForm phoneForm) {
        // If no country matches the code or it has no dial code, the input keeps its current
        // contents. With dial code 44, both "+441234" and "441234" become "1234".
        final Country country = Country.findByCode(this, phoneForm.getCountryCode());
        if (country != null && country.getDialCode() != null) {
            // Only a leading dial code (with or without "+") is removed, so the input shows the
            // rest of the number.
            final String phone = phoneForm.getPhone()
                    .replaceFirst("^\\+?" + country.getDialCode(), "");
            mPhoneNumberItem.setPhoneModel(new PhoneModel(country, phone));
        }
    }
}
