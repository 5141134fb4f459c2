/*
 * Shows either the e-mail field or the phone input, chosen by the type in the intent, and prefills
 * it from the values the caller passed. When the type is missing, e-mail mode is used. On the
 * button press it checks the visible field and sends a registration request. On success it returns
 * the entered login to the caller as an intent extra. A failed check shows an error and sends
 * nothing.
 */
package app.zenbero.wetrack.screen.login.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import core.app.common.model.Country;
import core.app.common.model.PhoneModel;
import core.app.common.util.Schedulers;
import core.app.common.util.Validator;

/**
 * Registers an account by phone (type 1) or e-mail (type 2). The server sends the password; the
 * login screen gets back the phone ("phone" without its dial code, "country" the dial code) or
 * the "email" to fill in.
 */
public class RegistrationActivity extends BaseActivity {

    private EditText mEmailET;
    private PhoneNumberView mPhoneItem;
    private boolean phoneMode;

    /**
     * phoneModel and its country are read here, so neither may be null.
     */
    public static void launch(Context context, int type, int requestCode, String email, PhoneModel phoneModel) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("email", email);
        intent.putExtra("country", phoneModel.getCountry().getDialCode());
        intent.putExtra("phone", phoneModel.getNumber());
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setupToolbar();
        actionBar.setTitle(getString(R.string.login_register));

        mEmailET = findViewById(R.id.email_edit);
        mPhoneItem = findViewById(R.id.phone_number_input);

        // Only type 1 selects phone mode; any other value, or no extra at all, gives e-mail mode.
        phoneMode = getIntent().getIntExtra("EXTRA_TYPE", 2) == 1;
        mEmailET.setVisibility(phoneMode ? View.GONE : View.VISIBLE);
        mPhoneItem.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        mEmailET.setText(getIntent().getStringExtra("email"));
        mPhoneItem.setCountry(getIntent().getStringExtra("country"));
        mPhoneItem.getPhoneNumberInput().setText(getIntent().getStringExtra("phone"));

        findViewById(R.id.regButton).setOnClickListener(view -> register());
    }

    private void register() {
        Country country = mPhoneItem.getCountry();
        String email = mEmailET.getText().toString();
        String phone = mPhoneItem.getPhone();
        Intent result = new Intent();
        if (phoneMode) {
            // The only phone check here rejects an empty number.
            if (phone.length() == 0) {
                showErrorMessage(R.string.login_phone_error);
                return;
            }
            // The result keeps the number and the dial code apart, so the login screen can fill
            // its own country and number fields.
            result.putExtra("phone", phone);
            result.putExtra("country", country.getDialCode());
        } else {
            if (!Validator.isValidEmail(email)) {
                showErrorMessage(R.string.login_email_error);
                return;
            }
            result.putExtra("email", email);
        }
        // A null field is left out of the form, so only the chosen login goes to the server.
        addDisposable(mRepository.register(phoneMode ? country.getDialCode() + phone : null, country.getCode(),
                phoneMode ? null : email, phoneMode ? country.getCode() : null)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(response -> {
                    showMessage(getString(R.string.registration_done));
                    setResult(RESULT_OK, result);
                    finish();
                }, this::handleError));
    }
}
