package app.zenbero.wetrack.screen.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

/**
 * Base for the app's list holders. A row layout may hold a view with id divider that
 * showDivider toggles.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void showDivider(boolean show) {
        View divider = itemView.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
