/*
 * Assigns the five bound views of LoginActivity from its layout, looking each one up by id and
 * checking it against its expected type. Every lookup is required. The layout must therefore
 * contain both the email and phone inputs, even though the presenter hides one of them, and a
 * missing id or wrong type fails when binding runs.
 */
package app.zenbero.wetrack.screen.login.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        target.mLoginButton = Utils.findRequiredViewAsType(view, R.id.loginButton, "field 'mLoginButton'", Button.class);
        target.mRegButton = Utils.findRequiredViewAsType(view, R.id.regButton, "field 'mRegButton'", TextView.class);
        target.mPassET = Utils.findRequiredViewAsType(view, R.id.pass_edit, "field 'mPassET'", EditText.class);
        target.mEmailET = Utils.findRequiredViewAsType(view, R.id.email_edit, "field 'mEmailET'", EditText.class);
        target.mPhoneItem = Utils.findRequiredViewAsType(view, R.id.phone_number_input, "field 'mPhoneItem'", PhoneNumberView.class);
    }

    @Override
    public void unbind() {
    }
}
