/*
 * Links ChildSettingsActivity's two view fields to the views with matching ids under the given
 * root.
 */
package app.zenbero.wetrack.screen.watchsettings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChildSettingsActivity_ViewBinding implements Unbinder {
    public ChildSettingsActivity_ViewBinding(ChildSettingsActivity target, View view) {
        // Both lookups are required, so a layout lacking either id fails here instead of leaving a
        // null field.
        target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_settings, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Unbinding clears nothing; both fields stay set.
     */
    @Override
    public void unbind() {
    }
}
