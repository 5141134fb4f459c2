/*
 * Wraps a card view whose support and setup buttons forward taps to a
 * DetailDeviceItem.ActionListener once one has been set; before that the taps do nothing. hide
 * uses INVISIBLE, so the card keeps its layout space.
 */
package app.zenbero.wetrack.screen.main;

import android.view.View;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.devices.DetailDeviceItem;

public class SupportCard {
    private View view;
    private DetailDeviceItem.ActionListener actionListener;

    public SupportCard(View root){
        view = root;
        // The empty listener makes the card clickable, so taps on its background are consumed by
        // the card rather than reaching views behind it.
        root.findViewById(R.id.hint_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View root) {

            }
        });

        view.findViewById(R.id.supportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View root) {
                if(actionListener !=null){
                    actionListener.onSupportClick();
                }
            }
        });

        view.findViewById(R.id.setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View root) {
                if(actionListener !=null){
                    actionListener.onSetupClick();
                }
            }
        });
    }

    public void hide(){
        view.setVisibility(View.INVISIBLE);
    }

    public void show(){
        view.setVisibility(View.VISIBLE);
    }

    public void setActionListener(DetailDeviceItem.ActionListener listener){
        actionListener = listener;
    }
}
