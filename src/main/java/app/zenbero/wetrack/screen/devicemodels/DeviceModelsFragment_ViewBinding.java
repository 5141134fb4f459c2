/*
 * Assigns the fragment's RecyclerView field from the inflated layout by id, failing with an
 * exception naming the field when the view is absent or of another type.
 */
package app.zenbero.wetrack.screen.devicemodels;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceModelsFragment_ViewBinding implements Unbinder {
    public DeviceModelsFragment_ViewBinding(DeviceModelsFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
