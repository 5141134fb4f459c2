/*
 * Binds SetupStep2's send field to the Button with id setup in the fragment's view, throwing if
 * that view is missing.
 */
package app.zenbero.wetrack.screen.devicesetup.step;

import android.view.View;
import android.widget.Button;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SetupStep2_ViewBinding implements Unbinder {

    public SetupStep2_ViewBinding(SetupStep2 target, View view) {
        target.send = Utils.findRequiredViewAsType(view, R.id.setup, "field 'send'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
