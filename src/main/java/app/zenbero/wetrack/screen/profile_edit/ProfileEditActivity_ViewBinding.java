/*
 * Copies seven views from the activity's layout into ProfileEditActivity's fields: four TextViews
 * (name, phone, email, map label) and three FrameLayouts that act as click targets (name row,
 * timezone row, map row). Each lookup is by id, and it throws if the view is missing or of the
 * wrong type.
 */
package app.zenbero.wetrack.screen.profile_edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTextView'", TextView.class);
    target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTextView'", TextView.class);
    target.mMapTextView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapTextView'", TextView.class);
    target.mNameItem = Utils.findRequiredViewAsType(source, R.id.nameItem, "field 'mNameItem'", FrameLayout.class);
    target.mTimeZone = Utils.findRequiredViewAsType(source, R.id.timezone, "field 'mTimeZone'", FrameLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.mapItem, "field 'mMap'", FrameLayout.class);
  }

  /**
   * Unbinding leaves every field set; the activity is not cleared when this binding is released.
   */
  @Override
  public void unbind() {
  }
}
