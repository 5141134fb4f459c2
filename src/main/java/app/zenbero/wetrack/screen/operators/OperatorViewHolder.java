/*
 * Holds one operator row, binding its title text view through ButterKnife on construction; the
 * adapter then calls setOperatorName and attaches the click listener to itemView.
 */
package app.zenbero.wetrack.screen.operators;

import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OperatorViewHolder extends BaseViewHolder {
    @BindView(R.id.title)
    TextView mOperatorTextView;

    public OperatorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOperatorName(String name) {
        mOperatorTextView.setText(name);
    }
}
