/*
 * Shows the last add-device step, a setup button whose clicks reach Step4Listener.onSetupClicked
 * through the @OnClick method. On each resume it hides the soft keyboard that the earlier text
 * steps open. The host can remove the button with hideSetupButton.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class Step4Fragment extends BaseFragment {

    @BindView(R.id.setup)
    Button mButton;

    public interface Step4Listener {
        void onSetupClicked();
    }

    private Step4Listener listener;

    public Step4Fragment() {
    }

    public static Step4Fragment newInstance(Step4Listener listener) {

        Bundle args = new Bundle();
        Step4Fragment fragment = new Step4Fragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * GONE removes the button from the layout as well as hiding it; the view must already be
     * bound, so call this only after onCreateView.
     */
    public void hideSetupButton() {
        mButton.setVisibility(View.GONE);
    }

    public void setListener(Step4Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_add_fours, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = getActivity().getCurrentFocus();
        // With no focused view, a new View is created so hideSoftInputFromWindow still gets an
        // object to take a window token from.
        if (view == null) {
            view = new View(getActivity());
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @OnClick(R.id.setup)
    void clickSetup() {
        // Without a listener the click is ignored.
        if (listener != null)
            listener.onSetupClicked();
    }
}
