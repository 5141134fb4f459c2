/*
 * Login form that works in phone mode or email mode, chosen by whether the intent carries
 * EXTRA_TYPE. It builds a LoginPresenter, which sets field visibility in start and, on button
 * click, validates and submits the credentials, then calls onLoginSuccess to open MainActivity.
 * Registration opens with the current inputs, and its OK result for request code 1 fills the phone
 * or email field back in. Back and Up both start StartLoginActivity again, because that screen
 * finishes itself when it opens this one.
 */
package app.zenbero.wetrack.screen.login.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.login.StartLoginActivity;
import app.zenbero.wetrack.screen.login.registration.RegistrationActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.loginButton)
    Button mLoginButton;
    @BindView(R.id.regButton)
    TextView mRegButton;
    @BindView(R.id.pass_edit)
    EditText mPassET;
    @BindView(R.id.email_edit)
    EditText mEmailET;

    @BindView(R.id.phone_number_input)
    PhoneNumberView mPhoneItem;

    private LoginPresenter presenter;

    /**
     * True only for launches through launch with type 1, since only the extra's presence is
     * checked and its value is never read.
     */
    private boolean phoneMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        setupToolbar();

        phoneMode = getIntent().hasExtra("EXTRA_TYPE");
        if (phoneMode) {
            getSupportActionBar().setTitle(getResources().getString(R.string.login_with) + " " + getResources().getString(R.string.login_phone));
            // Phone mode takes a numeric password and email mode a text password, and both are
            // masked.
            mPassET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.login_with) + " " + getResources().getString(R.string.login_email));
            mPassET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        mPhoneItem.getPhoneNumberInput().requestFocus();

        mLoginButton.setText(getResources().getString(R.string.login_enter));

        // start must run after binding, because it changes the visibility of the bound email and
        // phone views.
        presenter = new LoginPresenter(this, phoneMode, mKeyValueStorage, mRepository);
        presenter.start();

        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up starts the start screen again, since that screen finished itself when it launched
            // this one.
            startActivity(new Intent(this, StartLoginActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setEmailFieldVisible(boolean visible) {
        mEmailET.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneFieldVisible(boolean visible) {
        mPhoneItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openRegistration() {
        // The first argument follows launch, 1 for phone mode and 2 for email, and the current
        // email text and phone model are passed along as well.
        RegistrationActivity.launch(this, phoneMode ? 1 : 2, 1, mEmailET.getText().toString(), mPhoneItem.getPhoneModel());
    }

    public void setupListeners() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneMode) {
                    // An empty number stays empty, so the presenter can refuse it.
                    presenter.loginWithPhone(mPhoneItem.getPhone().isEmpty() ? "" : mPhoneItem.getCountry().getDialCode() + mPhoneItem.getPhone(), mPassET.getText().toString());
                } else {
                    // Email and password are passed to the presenter unchanged, and the presenter
                    // does all the validation.
                    presenter.loginWithEmail(mEmailET.getText().toString(), mPassET.getText().toString());
                }
            }
        });

        mRegButton.setOnClickListener(view -> presenter.startRegistration());
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Only phone login (type 1) marks the intent; email login goes without the extra
        if (type == 1) {
            intent.putExtra("EXTRA_TYPE", type);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is used, each field is filled only when its
        // extra is present, and the country is set before the number.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.hasExtra("phone")) {
                mPhoneItem.setCountry(data.getStringExtra("country"));
                mPhoneItem.getPhoneNumberInput().setText(data.getStringExtra("phone"));
            }
            if (data.hasExtra("email")) {
                mEmailET.setText(data.getStringExtra("email"));
            }
        }
    }

    @Override
    public void hideKeyboard() {
    }


    @Override
    public void onBackPressed() {
        // StartLoginActivity is started before super finishes this one, so the user lands on a new
        // start screen.
        startActivity(new Intent(this, StartLoginActivity.class));
        super.onBackPressed();
    }
}
