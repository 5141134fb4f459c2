/*
 * Fills the four bar fields of an AppBar from the given view, as ButterKnife.bind does when AppBar
 * initialises.
 */
package app.zenbero.wetrack.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppBar_ViewBinding implements Unbinder {

    public AppBar_ViewBinding(AppBar target, View source) {
        // Each lookup throws if the id is absent from source or the view is of another type, and
        // the quoted field name appears in that error.
        target.mBarIcon = Utils.findRequiredViewAsType(source, R.id.barIcon, "field 'mBarIcon'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.barTitle, "field 'mTitleTextView'", TextView.class);
        target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.appBarLeftIcon, "field 'mLeftIcon'", ImageView.class);
        target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.appBarRightIcon, "field 'mRightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {

    }

}
