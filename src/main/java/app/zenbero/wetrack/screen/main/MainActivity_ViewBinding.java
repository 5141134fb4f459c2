/*
 * Fills the activity's bottom navigation and alarm button fields from views found by id under the
 * given root; findRequiredViewAsType receives the field name, so a missing or wrongly typed view
 * fails with a message naming that field.
 */
package app.zenbero.wetrack.screen.main;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.AlarmButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mAlarmButton = Utils.findRequiredViewAsType(source, R.id.alarm_view, "field 'mAlarmButton'", AlarmButton.class);
    }

    @Override
    public void unbind() {

    }
}
