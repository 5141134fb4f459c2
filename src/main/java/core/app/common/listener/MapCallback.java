package core.app.common.listener;

import app.zenbero.wetrack.model.map.MapWrapper;

/**
 * Handed to MapView.setup; called once the map is ready.
 */
public interface MapCallback {
    void onMapReady(MapWrapper map);
}
