package app.zenbero.wetrack.screen.walktime;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

/**
 * The walk time row of the health settings (item_health_walktime): a label and the period count.
 */
public class WalktimeItem extends BaseViewHolder {
    private final TextView mValue;

    public WalktimeItem(Context context, View itemView) {
        super(itemView);
        mValue = itemView.findViewById(R.id.value);
    }

    /**
     * The whole row, which takes the click.
     */
    public View getLayout() {
        return itemView;
    }

    public TextView getValue() {
        return mValue;
    }
}
