package app.zenbero.wetrack.screen.adddevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    target.mNavigationView = Utils.c(source, R.id.navigation_view, "field 'mNavigationView'", FrameLayout.class);
    target.mNext = Utils.c(source, R.id.next, "field 'mNext'", TextView.class);
    target.mPrev = Utils.c(source, R.id.prev, "field 'mPrev'", TextView.class);
    // Three circles in order, so indexes 0 to 2 match steps 0 to 2.
    target.mCircleViews = Utils.a(
        Utils.a(source, R.id.first, "field 'mCircleViews'"), 
        Utils.a(source, R.id.second, "field 'mCircleViews'"), 
        Utils.a(source, R.id.third, "field 'mCircleViews'"));
  }
}
