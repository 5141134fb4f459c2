/*
 * Fills the fragment's eight @BindView fields by looking up each view by id under the given root
 * view. ButterKnife.bind finds this class by its name and runs its constructor.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and the message
 * names the field.
 */
package app.zenbero.wetrack.screen.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DevicesMapFragment_ViewBinding implements Unbinder {
  public DevicesMapFragment_ViewBinding(DevicesMapFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPositionsLayout = Utils.findRequiredViewAsType(source, R.id.positionsLayout, "field 'mPositionsLayout'", FrameLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'mPayLayout'", FrameLayout.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.payButton, "field 'mPayButton'", Button.class);
    target.mTapLayout = Utils.findRequiredViewAsType(source, R.id.tap_view, "field 'mTapLayout'", FrameLayout.class);
    target.mDetailChild = Utils.findRequiredViewAsType(source, R.id.detailChild, "field 'mDetailChild'", FrameLayout.class);
    target.mAddChild = Utils.findRequiredViewAsType(source, R.id.addChild, "field 'mAddChild'", FrameLayout.class);
    target.mHintWatch = Utils.findRequiredViewAsType(source, R.id.hint_watch, "field 'mHintWatch'", FrameLayout.class);
  }

  /**
   * Leaves every bound field as it is; unbinding clears nothing.
   */
  @Override
  public void unbind() {
  }
}
