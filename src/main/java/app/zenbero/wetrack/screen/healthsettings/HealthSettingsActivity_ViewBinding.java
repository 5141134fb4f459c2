/*
 * Looks up the activity's recycler view and swipe container in the given root view and assigns
 * them to the activity's fields. It fails if either id is missing or holds the wrong view type;
 * unbind releases nothing.
 */
package app.zenbero.wetrack.screen.healthsettings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HealthSettingsActivity_ViewBinding implements Unbinder {

    public HealthSettingsActivity_ViewBinding(HealthSettingsActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils
                .findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'",
                        SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
