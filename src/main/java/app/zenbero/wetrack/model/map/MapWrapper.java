package app.zenbero.wetrack.model.map;

import core.app.common.map.MapListener;
import core.app.common.model.Position;

import java.util.List;

/**
 * The map as the screens see it, whatever renders it. It keeps the positions it was given so that
 * redraw can put them back.
 */
public interface MapWrapper {

    /** Centres on the point at a close zoom. */
    void focusOn(double lat, double lng);

    /** Back to the whole-world view. */
    void resetCamera();

    /** Centres on the point, keeping the zoom. */
    void moveTo(double lat, double lng, boolean animate);

    /** Where the camera looks now: {latitude, longitude}. */
    double[] getCenter();

    /** Draws the positions as markers joined by a line, replacing those drawn before. */
    void setPositions(List<Position> positions);

    /** Removes everything drawn and forgets the positions. */
    void clear();

    /** Draws the kept positions again. */
    void redraw();

    void setPadding(int left, int top, int right, int bottom);

    void setMapListener(MapListener listener);

    /** The stored map type, 1-based: normal, satellite, terrain, hybrid. */
    void setMapType(int type);

    void zoomIn();

    void zoomOut();

    /** Shows the loading view until the map has drawn. */
    void onMapLoaded();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
