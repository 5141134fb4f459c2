/*
 * Fills PlacesFragment.mAppBar with the appBar view from the given layout, throwing if that view
 * is missing or not an AppBar. unbind does nothing.
 */
package app.zenbero.wetrack.screen.placelist;

import android.view.View;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.AppBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlacesFragment_ViewBinding implements Unbinder {
  public PlacesFragment_ViewBinding(PlacesFragment target, View source) {
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBar.class);
  }

  @Override
  public void unbind() {
  }
}
