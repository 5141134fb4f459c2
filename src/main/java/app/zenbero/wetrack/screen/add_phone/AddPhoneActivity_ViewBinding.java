/*
 * Looks up AddPhoneActivity's views by id and assigns them to its fields; each lookup is required,
 * so a missing view stops binding with an exception.
 */
package app.zenbero.wetrack.screen.add_phone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddPhoneActivity_ViewBinding implements Unbinder {

    public AddPhoneActivity_ViewBinding(AddPhoneActivity activity, View view) {
        activity.mNavigationView = Utils.findRequiredViewAsType(view, R.id.navigation_view, "field 'mNavigationView'", FrameLayout.class);
        activity.mNext = Utils.findRequiredViewAsType(view, R.id.next, "field 'mNext'", TextView.class);
        activity.mPrev = Utils.findRequiredViewAsType(view, R.id.prev, "field 'mPrev'", TextView.class);
        // Array order matches step numbers: first is step 0, second is step 1.
        activity.mCircleViews = Utils.arrayOf(
                Utils.findRequiredView(view, R.id.first, "field 'mCircleViews'"),
                Utils.findRequiredView(view, R.id.second, "field 'mCircleViews'")
        );
    }

    /**
     * Does nothing, so the activity keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
