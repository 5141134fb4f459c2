package app.zenbero.wetrack.screen.watchsettings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

/**
 * A row with a label and a switch (item_settings_switch, or the notifications row of
 * activity_settings).
 */
public class NotificationItemView extends BaseViewHolder {
    private final TextView mTextView;
    private final SwitchCompat mSwitch;

    public NotificationItemView(Context context, View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.text);
        mSwitch = itemView.findViewById(R.id.notification_switch);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public SwitchCompat getSwitch() {
        return mSwitch;
    }
}
