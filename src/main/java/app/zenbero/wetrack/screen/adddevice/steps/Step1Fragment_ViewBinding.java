/*
 * Fills Step1Fragment's phone and contact-icon fields by finding each id in the inflated layout
 * and casting it to the field's type; a view that is missing or of another type fails the binding.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.view.View;
import android.widget.ImageView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Step1Fragment_ViewBinding implements Unbinder {

  public Step1Fragment_ViewBinding(Step1Fragment target, View source) {

    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'phoneNumberView'", PhoneNumberView.class);
    target.addFromContact = Utils.findRequiredViewAsType(source, R.id.add_from_contact, "field 'addFromContact'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
