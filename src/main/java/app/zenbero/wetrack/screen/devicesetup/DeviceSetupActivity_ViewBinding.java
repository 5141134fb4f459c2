/*
 * Fills DeviceSetupActivity's annotated fields from the inflated layout: the next button as a
 * TextView, and the two step circles, first then second, as mCircleViews. A missing view id makes
 * the lookup throw instead of leaving a field null.
 */
package app.zenbero.wetrack.screen.devicesetup;

import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceSetupActivity_ViewBinding implements Unbinder {

    public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target, View view) {
        target.mNext = Utils.findRequiredViewAsType(view, R.id.next, "field 'mNext'", TextView.class);
        target.mCircleViews = Utils.arrayOf(
                Utils.findRequiredView(view, R.id.first, "field 'mCircleViews'"),
                Utils.findRequiredView(view, R.id.second, "field 'mCircleViews'"));
    }

    @Override
    public void unbind() {
    }
}
