/*
 * Fragment for the operator step. It inflates its layout, binds the operator label and setup
 * button, and passes taps on the label to the hosting activity as onOperatorClick. The label is
 * exposed through getOperatorTextView so the activity can write the chosen operator name into it.
 */
package app.zenbero.wetrack.screen.devicesetup.step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SetupStep1 extends BaseFragment {

    @BindView(R.id.operator)
    TextView operatorTextView;
    @BindView(R.id.setup)
    Button send;

    private OperatorListener listener;

    /**
     * Null until onCreateView has bound the views.
     */
    public TextView getOperatorTextView() {
        return operatorTextView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_step_1, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must implement OperatorListener, or this cast throws
        // ClassCastException; the listener comes from the activity, not from a setter.
        listener = (OperatorListener) getActivity();
        operatorTextView.setOnClickListener((View v) -> {
            listener.onOperatorClick();
        });

        send.setOnClickListener((View v) -> {
        });
    }

    public interface OperatorListener {
        public void onOperatorClick();
    }
}
