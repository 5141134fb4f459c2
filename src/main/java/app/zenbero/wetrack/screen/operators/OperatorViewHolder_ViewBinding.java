/*
 * Assigns the operator row's title text view, found by R.id.title in the row view, to the holder's
 * field, and the lookup throws when that view is absent or mistyped.
 */
package app.zenbero.wetrack.screen.operators;

import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperatorViewHolder_ViewBinding implements Unbinder {
    public OperatorViewHolder_ViewBinding(OperatorViewHolder target, View source) {
        target.mOperatorTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mOperatorTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
