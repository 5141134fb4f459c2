package app.zenbero.wetrack.screen.adddevice;

import android.widget.Button;
import android.widget.EditText;

import app.zenbero.wetrack.screen.base.BaseViewHolder;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;

public class AddNumberViewHolder extends BaseViewHolder {

    @BindView
    PhoneNumberView numberItem;

    @BindView
    EditText mNameEdit;

    @BindView
    Button mAddButton;

    /**
     * Passes no item view to the base class. The fields are set only by the view binding.
     */
    protected AddNumberViewHolder() {
        super(null);
    }

}
