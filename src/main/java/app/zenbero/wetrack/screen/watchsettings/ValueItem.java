/*
 * Holds the views of one settings row, bound from the row view, and hands them out through getters
 * so callers can fill the label, value and icon or hide the content block.
 */
package app.zenbero.wetrack.screen.watchsettings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ValueItem extends BaseViewHolder {

    @BindView(R.id.text)
    TextView mTextView;

    @BindView(R.id.value)
    TextView mValueText;

    @BindView(R.id.imageView)
    ImageView mImageView;

    @BindView(R.id.content)
    LinearLayout mContent;

    private View rootView;

    public ValueItem(final Context context, final View itemView) {
        super(itemView);
        // The root is kept so callers can reach the whole row as well as its parts.
        rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setContentHidden(final boolean value) {
        // Uses GONE rather than INVISIBLE, so a hidden content block takes no space in the row.
        mContent.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public TextView getValueTextView() {
        return mValueText;
    }

    public View getRootView() {
        return rootView;
    }
}
