/*
 * Holds a row's name and phone text views, found once when the row is created, and fills them from
 * an observer on each bind, so a recycled row shows only the latest observer's details.
 */
package app.zenbero.wetrack.screen.observers_list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import core.app.common.model.Observer;

/**
 * One observer of a watch (item_parent): the name over the phone.
 */
public class ObserversViewHolder extends BaseViewHolder {
    private final TextView mNameTextView;
    private final TextView mPhoneTextView;

    public ObserversViewHolder(Context context, View itemView) {
        super(itemView);
        mNameTextView = itemView.findViewById(R.id.name);
        mPhoneTextView = itemView.findViewById(R.id.phone);
    }

    public void bind(Observer observer) {
        mNameTextView.setText(observer.getName());
        mPhoneTextView.setText(observer.getPhone());
    }
}
