/*
 * Looks up the setup button once, stores it in Step4Fragment.mButton and attaches a
 * DebouncingOnClickListener that calls clickSetup, so the one view serves as both the field and
 * the click source. The debouncing listener drops rapid repeat clicks.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.view.View;
import android.widget.Button;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Step4Fragment_ViewBinding implements Unbinder {

  public Step4Fragment_ViewBinding(final Step4Fragment fragment, View source) {

    View view = Utils.findRequiredView(source, R.id.setup, "field 'mButton' and method 'clickSetup'");
      fragment.mButton = Utils.castView(view, R.id.setup, "field 'mButton'", Button.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              fragment.clickSetup();
          }
      });

  }

  @Override
  public void unbind() {
  }
}
