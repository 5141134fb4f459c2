/*
 * Fragment for the send step. It inflates its layout, binds the setup button and reports each tap
 * to a SendListener. The listener is supplied through newInstance or setListener rather than taken
 * from the host, so it has to be set before the button is tapped.
 */
package app.zenbero.wetrack.screen.devicesetup.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SetupStep2 extends BaseFragment {

    @BindView(R.id.setup)
    Button send;

    private SendListener listener;

    /**
     * Used by DeviceSetupActivity; the listener is held only in a field, not in the fragment
     * arguments.
     */
    public static SetupStep2 newInstance(SendListener listener) {
        SetupStep2 step2 = new SetupStep2();

        step2.setListener(listener);

        return step2;
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_step_2, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        send.setOnClickListener((View v) -> {
            // In DeviceSetupActivity this starts the presenter's SMS permission request.
            listener.onSendClick();
        });
    }

    public interface SendListener {
        public void onSendClick();
    }
}
