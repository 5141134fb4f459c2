/*
 * Binds the header holder's title text view by looking up R.id.title in the given row view and
 * casting it, and ButterKnife's required lookup throws if that view is missing or of another type.
 */
package app.zenbero.wetrack.screen.operators;

import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperatorHeaderViewHolder_ViewBinding implements Unbinder {
    public OperatorHeaderViewHolder_ViewBinding(OperatorHeaderViewHolder target, View source) {
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mHeaderTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
