/*
 * Assigns the map frame, zoom buttons, settings button and controls column of a MapView by id from
 * the given view; MapView's setupButtons runs this through ButterKnife.bind on each call.
 */
package app.zenbero.wetrack.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapView_ViewBinding implements Unbinder {

    public MapView_ViewBinding(MapView target, View source) {
        // Any id missing from source or bound to a view of another type makes the lookup throw,
        // naming the field in the message.
        target.mMapFrame = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapFrame'", FrameLayout.class);
        target.mPlusButton = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlusButton'", ImageView.class);
        target.mMinusButton = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mMinusButton'", ImageView.class);
        target.mSettingsButton = Utils.findRequiredViewAsType(source, R.id.settings, "field 'mSettingsButton'", ImageView.class);
        target.mMapControls = Utils.findRequiredViewAsType(source, R.id.map_controls, "field 'mMapControls'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }

}
