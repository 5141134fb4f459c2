/*
 * Shows the first add-device step, a phone number field plus a contact button, and forwards user
 * actions to a Step1Listener. The listener comes in through newInstance or setListener and is kept
 * only in a field, not in the arguments Bundle, so each callback checks it for null. Done or Enter
 * in the phone field triggers onNextRequested, and the contact icon triggers
 * onAddFromContactClicked.
 */
package app.zenbero.wetrack.screen.adddevice.steps;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class Step1Fragment extends BaseFragment {

    @BindView(R.id.input_phone_layout) PhoneNumberView phoneNumberView;
    @BindView(R.id.add_from_contact) ImageView addFromContact;

    public interface Step1Listener {
        void onNextRequested();
        void onAddFromContactClicked();
    }

    private Step1Listener listener;

    public Step1Fragment() {
    }

    public static Step1Fragment newInstance(Step1Listener listener) {
        Bundle args = new Bundle();
        Step1Fragment fragment = new Step1Fragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Step1Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_add_first, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addFromContact.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddFromContactClicked();
            }
        });

        // A hardware Enter key event or the keyboard's Done action both count as a request for the
        // next step. Returning false leaves the event unhandled, so the editor's default handling
        // of Done still runs.
        phoneNumberView.getPhoneNumberInput().setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId
                    == EditorInfo.IME_ACTION_DONE) {
                if (listener != null) {
                    listener.onNextRequested();
                }
            }
            return false;
        });
    }

    /**
     * Lets the host read or fill the number; it is null until onCreateView has bound the views.
     */
    public PhoneNumberView getPhoneNumberView() {
        return phoneNumberView;
    }
}
