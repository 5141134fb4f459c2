/*
 * Wires ListenManualActivity to its layout. The constructor stores the phone input in the
 * activity's field and attaches a debounced click listener to the call button that calls
 * requestListen. Both lookups are required, so a layout missing either id fails when binding runs.
 */
package app.zenbero.wetrack.screen.listenmanual;

import android.view.View;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListenManualActivity_ViewBinding implements Unbinder {
    public ListenManualActivity_ViewBinding(ListenManualActivity target, View view) {
        target.mPhoneNumberItem = Utils.findRequiredViewAsType(view, R.id.phone_number_input, "field 'mPhoneNumberItem'", PhoneNumberView.class);
        Utils.findRequiredView(view, R.id.callButton, "method 'requestListen'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.requestListen();
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
