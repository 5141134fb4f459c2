/*
 * Fills AddNumberViewHolder's three fields from the given root view by ID and checks each view's
 * type. Every lookup is required, so a view that is missing or of another type throws, with the
 * quoted field name in the message. No listeners are attached here.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddNumberViewHolder_ViewBinding implements Unbinder {
  public AddNumberViewHolder_ViewBinding(AddNumberViewHolder target, View source) {
    target.numberItem = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'numberItem'", PhoneNumberView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'mNameEdit'", EditText.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'mAddButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
