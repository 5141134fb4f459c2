/*
 * Title-less dialog of fixed width that offers opening settings or closing the tracker hint and
 * reports the choice to a TrackerDialogListener. Each button dismisses the dialog before calling
 * the listener.
 */
package app.zenbero.wetrack.screen.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.zenbero.wetrack.R;

public class TrackerDialog extends DialogFragment {

    private View rootView;
    private  ImageView closeButton;
    private Button settingsButton;
    private TrackerDialogListener listener;

    public void setListener(TrackerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window width comes from app_button_width and the title is removed here, before the
        // content is inflated.
        getDialog().getWindow().
                setLayout(getResources().getDimensionPixelSize(R.dimen.app_button_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.fragment_tracker, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingsButton = view.findViewById(R.id.settings);
        closeButton = view.findViewById(R.id.close);
        // Buttons get handlers only if setListener was called before the view was created;
        // otherwise tapping them does nothing. MainActivity sets the listener before calling show.
        if(listener != null){
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewS) {
                    dismiss();
                    listener.onSettingsClicked();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewC) {
                    dismiss();
                    listener.onCloseTracker();
                }
            });
        }
    }
}
