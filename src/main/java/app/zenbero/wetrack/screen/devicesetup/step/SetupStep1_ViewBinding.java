/*
 * Fills SetupStep1's operatorTextView and send button from the fragment's view by id, casting each
 * to its type; a missing id makes the lookup throw instead of leaving a field null.
 */
package app.zenbero.wetrack.screen.devicesetup.step;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SetupStep1_ViewBinding implements Unbinder {

    public SetupStep1_ViewBinding(SetupStep1 target, View view) {
        target.operatorTextView = Utils.findRequiredViewAsType(view, R.id.operator, "field 'operatorTextView'", TextView.class);
        target.send = Utils.findRequiredViewAsType(view, R.id.setup, "field 'send'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
