/*
 * Binds Step3Fragment's name input and type icon by finding each id in the inflated layout and
 * casting it to the field's type; an absent or wrongly typed view fails the binding.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Step3Fragment_ViewBinding implements Unbinder {

  public Step3Fragment_ViewBinding(Step3Fragment target, View source) {

    target.deviceNameEditText = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceNameEditText'", EditText.class);
    target.deviceTypeIcon = Utils.findRequiredViewAsType(source, R.id.device_type_icon, "field 'deviceTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
