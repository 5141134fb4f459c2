/*
 * Wires the begin button to AddDeviceStartActivity.beginAdd through a DebouncingOnClickListener,
 * which ignores clicks that come too soon after one another, so a quick double tap launches the
 * wizard only once. The lookup is required and throws if the button is missing.
 */
package app.zenbero.wetrack.screen.adddevice;

import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceStartActivity_ViewBinding implements Unbinder {
  public AddDeviceStartActivity_ViewBinding(final AddDeviceStartActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.beginButton, "method 'beginAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginAdd();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
