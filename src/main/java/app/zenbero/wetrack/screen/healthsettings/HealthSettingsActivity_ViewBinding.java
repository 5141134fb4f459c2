package app.zenbero.wetrack.screen.healthsettings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.a.b_2;

public class HealthSettingsActivity_ViewBinding implements Unbinder {

    public HealthSettingsActivity_ViewBinding(HealthSettingsActivity target, View source) {
        target.mRecyclerView = b_2.c(source, R.id.rv_settings, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = b_2
                .c(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'",
                        SwipeRefreshLayout.class);
    }

}
