/*
 * Shows the third add-device step: a name field and an icon for the device type. The type string
 * travels in the arguments Bundle under "type", is read back in onViewCreated and picks the
 * drawable in updateDeviceIcon, which onResume calls after focusing the name field and opening the
 * keyboard. Every edit of the name is pushed to the Step3Listener through onNameChanged, and Done
 * or Enter calls onNextRequested. The text-change subscription is registered through
 * addDisposable.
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

import com.jakewharton.rxbinding2.widget.RxTextView;

public class Step3Fragment extends BaseFragment {

    @BindView(R.id.device_name)
    EditText deviceNameEditText;

    @BindView(R.id.device_type_icon)
    ImageView deviceTypeIcon;

    public interface Step3Listener {
        void onNextRequested();

        void onNameChanged(String name);
    }

    private Step3Listener listener;
    /**
     * Type used until onViewCreated reads the arguments; with "WATCH" the icon is the clock
     * drawable.
     */
    private String deviceType = "WATCH";

    public Step3Fragment() {
    }

    public static Step3Fragment newInstance(Step3Listener listener, String deviceType) {

        Bundle args = new Bundle();
        args.putString("type", deviceType);

        Step3Fragment fragment = new Step3Fragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Step3Listener listener) {
        this.listener = listener;
    }

    public EditText getDeviceNameEditText() {
        return deviceNameEditText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_add_third, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        deviceNameEditText.requestFocus();
        ((BaseActivity) getActivity()).showKeyboard(deviceNameEditText);
        updateDeviceIcon();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The type passed to newInstance replaces the default here, before onResume draws the
        // icon.
        if (getArguments() != null) {
            deviceType = getArguments().getString("type");
        }

        deviceNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Hardware Enter or the Done action requests the next step; returning false lets
                // the editor's default handling continue.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId
                        == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onNextRequested();
                    }
                }
                return false;
            }
        });

        // Report every text change of the name field to the listener
        addDisposable(RxTextView.afterTextChangeEvents(deviceNameEditText).subscribe(textViewAfterTextChangeEvent -> {
            if (listener != null) {
                // The editable's whole current text is sent, so clearing the field reports an
                // empty string.
                listener.onNameChanged(textViewAfterTextChangeEvent.editable().toString());
            }
        }));
    }

    /**
     * Matches the type by exact, case-sensitive string comparison; a type outside the five listed
     * names leaves the icon as the layout set it. Example: "COLLAR" selects the pets drawable and
     * "APP" the phone drawable.
     */
    public void updateDeviceIcon() {
        if (deviceType.equals("WATCH")) {
            deviceTypeIcon.setImageResource(R.drawable.clock);
        } else if (deviceType.equals("CHARM")) {
            deviceTypeIcon.setImageResource(R.drawable.charm);
        } else if (deviceType.equals("COLLAR")) {
            deviceTypeIcon.setImageResource(R.drawable.pets);
        } else if (deviceType.equals("MEDALION")) {
            deviceTypeIcon.setImageResource(R.drawable.medalion);
        } else if (deviceType.equals("APP")) {
            deviceTypeIcon.setImageResource(R.drawable.phone);
        }
    }
}
