/*
 * Finds the list and the swipe-to-refresh container in the activity's layout by their ids and
 * stores them in the activity's fields, and ButterKnife's required lookup throws when either view
 * is missing or not of the expected class.
 */
package app.zenbero.wetrack.screen.operators;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OperatorsActivity_ViewBinding implements Unbinder {
    public OperatorsActivity_ViewBinding(OperatorsActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
