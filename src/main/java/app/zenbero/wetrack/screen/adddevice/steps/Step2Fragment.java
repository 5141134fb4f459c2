/*
 * Shows the second add-device step, where the device id is typed or requested from a scanner, and
 * relays actions to a Step2Listener held only in a field. On every resume it focuses the id field
 * and asks the host activity to show the keyboard, so the host must be a BaseActivity. Done or
 * Enter in the id field calls onNextRequested, and the scan icon calls onScanClicked.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class Step2Fragment extends BaseFragment {

    @BindView(R.id.deviceid)
    EditText deviceIdEditText;
    @BindView(R.id.scan)
    ImageView scanImageView;

    public interface Step2Listener {
        void onScanClicked();

        void onNextRequested();
    }

    private Step2Listener listener;

    public Step2Fragment() {
    }

    public static Step2Fragment newInstance(Step2Listener listener) {
        Bundle args = new Bundle();
        Step2Fragment fragment = new Step2Fragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Step2Listener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host read the typed id or write a scanned one; null until the view is inflated.
     */
    public EditText getDeviceIdEditText() {
        return deviceIdEditText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_add_second, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested before showKeyboard so the keyboard opens on the id field each time
        // this step becomes visible.
        deviceIdEditText.requestFocus();
        ((BaseActivity) getActivity()).showKeyboard(deviceIdEditText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scanImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScanClicked();
            }
        });

        deviceIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Enter from a hardware key or the Done IME action both advance; returning false
                // keeps the editor's default handling.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId
                        == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onNextRequested();
                    }
                }
                return false;
            }
        });
    }
}
