/*
 * Assigns Step2Fragment's id input and scan icon by looking each up by id in the inflated layout
 * and casting it; a view that is missing or of another type fails the binding.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Step2Fragment_ViewBinding implements Unbinder {

  public Step2Fragment_ViewBinding(Step2Fragment target, View source) {

    target.deviceIdEditText = Utils.findRequiredViewAsType(source, R.id.deviceid, "field 'deviceIdEditText'", EditText.class);
    target.scanImageView = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scanImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
