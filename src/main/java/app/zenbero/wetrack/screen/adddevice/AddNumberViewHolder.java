/*
 * Holds the phone number field, the name field and the add button for one item, using the same
 * view IDs as the add-contact screen.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.widget.Button;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;

public class AddNumberViewHolder extends BaseViewHolder {

    @BindView(R.id.phone_number_input)
    PhoneNumberView numberItem;

    @BindView(R.id.nameEdit)
    EditText mNameEdit;

    @BindView(R.id.addButton)
    Button mAddButton;

    protected AddNumberViewHolder() {
        super(null);
    }

}
