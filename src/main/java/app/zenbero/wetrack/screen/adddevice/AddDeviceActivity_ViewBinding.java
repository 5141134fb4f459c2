/*
 * Assigns AddDeviceActivity's navigation, next and previous views, and builds the dot array from
 * the first, second and third IDs in that order, which is the order highlightStep indexes. Every
 * lookup is required, so a missing view throws with the quoted field name.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", FrameLayout.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mPrev = Utils.findRequiredViewAsType(source, R.id.prev, "field 'mPrev'", TextView.class);
    target.mCircleViews = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.first, "field 'mCircleViews'"), 
        Utils.findRequiredView(source, R.id.second, "field 'mCircleViews'"), 
        Utils.findRequiredView(source, R.id.third, "field 'mCircleViews'"));
  }

  @Override
  public void unbind() {
  }
}
