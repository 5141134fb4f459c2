/*
 * Sets the code and number fields of a PhoneNumberView from the countryCode and login ids, as
 * ButterKnife.bind does in the view's init; either lookup throws if its id is missing or of
 * another type.
 */
package app.zenbero.wetrack.widget;

import android.view.View;
import android.widget.EditText;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhoneNumberView_ViewBinding implements Unbinder {

    public PhoneNumberView_ViewBinding(PhoneNumberView target, View source) {
        target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'mCountryCode'", EditText.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login, "field 'mPhoneNumber'", EditText.class);
    }

    @Override
    public void unbind() {

    }

}
