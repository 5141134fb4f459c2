/*
 * Shows the device instructions layout and does nothing more than the lifecycle behaviour
 * BaseActivity already provides.
 */
package app.zenbero.wetrack.screen.instructions;

import android.os.Bundle;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

public class InstructionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_instructions);
    }
}
