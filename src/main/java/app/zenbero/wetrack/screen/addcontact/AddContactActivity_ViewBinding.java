/*
 * Connects AddContactActivity's four view fields to the views with the matching IDs inside the
 * given root view, and checks each view's type. Every lookup is required, so a view that is
 * missing or of another type stops binding with an exception that names the field in the quoted
 * text.
 */
package app.zenbero.wetrack.screen.addcontact;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddContactActivity_ViewBinding implements Unbinder {
  public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'mPhoneNumberView'", PhoneNumberView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'mNameEdit'", EditText.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'mAddButton'", Button.class);
    target.mAddFromContact = Utils.findRequiredViewAsType(source, R.id.add_from_contact, "field 'mAddFromContact'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
