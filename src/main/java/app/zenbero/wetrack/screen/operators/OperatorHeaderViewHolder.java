/*
 * Holds the header row of the operator list, binding its title text view through ButterKnife when
 * constructed so that setHeader can write the group's label into it.
 */
package app.zenbero.wetrack.screen.operators;

import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OperatorHeaderViewHolder extends BaseViewHolder {
    @BindView(R.id.title)
    TextView mHeaderTextView;

    public OperatorHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setHeader(String header) {
        mHeaderTextView.setText(header);
    }
}
