/*
 * Binds the phone edit screen's three fields by id and wires the clear and save buttons to the
 * activity's clear and save methods. Each lookup fails with an exception naming the field or
 * method when the view is missing or of the wrong type.
 */
package app.zenbero.wetrack.screen.devicephone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneEditActivity_ViewBinding implements Unbinder {
    public PhoneEditActivity_ViewBinding(final PhoneEditActivity target, View source) {
        target.mPhoneNumberItem = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'mPhoneNumberItem'", PhoneNumberView.class);
        View view;
        // One lookup serves both the mClearButton field and its click listener.
        view = Utils.findRequiredView(source, R.id.clearButton, "field 'mClearButton' and method 'clear'");
        target.mClearButton = Utils.castView(view, R.id.clearButton, "field 'mClearButton'", Button.class);
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clear();
            }
        });
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.saveButton, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
