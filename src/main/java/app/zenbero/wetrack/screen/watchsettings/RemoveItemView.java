package app.zenbero.wetrack.screen.watchsettings;

import android.view.View;

import app.zenbero.wetrack.screen.base.BaseViewHolder;

/**
 * A row that removes something when clicked; the screen sets what its click does.
 */
public class RemoveItemView extends BaseViewHolder {

    public RemoveItemView(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }
}
