/*
 * Code-entry step of the add-phone flow: an EditText and a scan button report to an
 * InputCodeListener. Every text change reports the full text. The Enter key or the Done action
 * requests the next step, and tapping scan requests the scanner. The listener lives in a field set
 * by newInstance, not in the arguments, so a fragment rebuilt by the system has no listener and
 * its callbacks do nothing until setListener is called.
 */
package app.zenbero.wetrack.screen.add_phone;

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
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

public class InputCodeFragment extends BaseFragment {

    @BindView(R.id.code)
    EditText mCodeEditText;
    @BindView(R.id.scan)
    ImageView mScanImageView;
    private InputCodeFragment.InputCodeListener listener;
    public static InputCodeFragment newInstance(InputCodeListener listener) {
        Bundle args = new Bundle();
        InputCodeFragment fragment = new InputCodeFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(InputCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Before the view exists the field is null and the code is dropped. Once written, the text
     * listener passes it on to the listener.
     */
    public void setCode(String code) {
        if(mCodeEditText != null)
            mCodeEditText.setText(code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_user, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScanImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScanRequested();
            }
        });

        mCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Either a hardware Enter key or the keyboard's Done action counts.
                        // Returning false leaves the event unconsumed, so the default handling
                        // still runs.
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                            if (listener != null) {
                                listener.onNextRequested();
                            }
                        }
                        return false;
                    }
                }
        );

        // RxBinding's text change stream also emits the current text on subscribe, so the listener
        // gets the field's value right away.
        addDisposable(RxTextView.textChangeEvents(mCodeEditText)

                .subscribe(event -> {
                    if(listener!=null)
                        listener.onCodeChanged(event.text().toString());
                }));
    }

    /**
     * Callbacks the hosting activity implements to receive this step's input.
     */
    public interface InputCodeListener {

        void onNextRequested();

        void onCodeChanged(String code);

        void onScanRequested();
    }
}
