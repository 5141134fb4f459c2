/*
 * Draws a list of positions on a Google map and drives its camera for the screens. setPositions
 * keeps a copy of the positions and redraws them as markers joined by a line. The camera calls
 * move to a point, step the zoom or show a world view. The starting map type comes from
 * KeyValueStorage in the application's Toothpick scope, and onMapLoaded ties the loading view to
 * the map's load callback.
 */
package app.zenbero.wetrack.model.map;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import core.app.common.map.MapListener;
import core.app.common.model.Position;

import java.util.ArrayList;
import java.util.List;

import toothpick.Toothpick;

/**
 * MapWrapper over Google Maps. The SupportMapFragment that holds the map gets its lifecycle from
 * the fragment manager, so the lifecycle calls have nothing to do here.
 */
public class GoogleMap implements MapWrapper {
    private static final float FOCUS_ZOOM = 16;
    private static final float WORLD_ZOOM = 2;

    private final Context context;
    private final com.google.android.gms.maps.GoogleMap map;
    private final LoadingView loadingView;
    /**
     * Owned copy of the last list given to setPositions; redraw draws from it.
     */
    private List<Position> positions = new ArrayList<>();

    public GoogleMap(Context context, com.google.android.gms.maps.GoogleMap map, LoadingView loadingView) {
        this.context = context;
        this.map = map;
        this.loadingView = loadingView;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        // Opens the scope keyed by the application context, the one MayakApp fills, so this is the
        // shared storage instance.
        KeyValueStorage storage = Toothpick.openScope(context.getApplicationContext()).getInstance(KeyValueStorage.class);
        setMapType(storage.getMapType());
    }

    @Override
    public void focusOn(double lat, double lng) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), FOCUS_ZOOM));
    }

    @Override
    public void resetCamera() {
        // Jumps without animation to latitude and longitude 0 at WORLD_ZOOM.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), WORLD_ZOOM));
    }

    @Override
    public void moveTo(double lat, double lng, boolean animate) {
        // Changes only the target and keeps the current zoom, unlike focusOn, which also zooms to
        // 16.
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        }
    }

    @Override
    public double[] getCenter() {
        LatLng target = map.getCameraPosition().target;
        // Index 0 is latitude and index 1 is longitude.
        return new double[]{target.latitude, target.longitude};
    }

    @Override
    public void setPositions(List<Position> positions) {
        this.positions = new ArrayList<>(positions);
        // redraw only adds to the map, so the old markers and line are removed first.
        map.clear();
        redraw();
    }

    @Override
    public void clear() {
        positions.clear();
        map.clear();
    }

    @Override
    public void redraw() {
        PolylineOptions line = new PolylineOptions()
                .color(ContextCompat.getColor(context, R.color.primary))
                .width(6);
        for (Position position : positions) {
            LatLng point = new LatLng(position.getLatitude(), position.getLongitude());
            map.addMarker(new MarkerOptions().position(point));
            line.add(point);
        }
        // A line needs two points: one position gives a single marker, while three give three
        // markers joined in list order.
        if (positions.size() > 1) {
            map.addPolyline(line);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    @Override
    public void setMapListener(MapListener listener) {
        // Each tap is passed on as two doubles; a later call replaces the earlier listener, since
        // the map keeps one click listener.
        map.setOnMapClickListener(latLng -> listener.onMapClick(latLng.latitude, latLng.longitude));
    }

    @Override
    public void setMapType(int type) {
        // Google's types 1 to 4 are normal, satellite, terrain and hybrid, the order of map_types.
        map.setMapType(type);
    }

    @Override
    public void zoomIn() {
        map.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void zoomOut() {
        map.animateCamera(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void onMapLoaded() {
        // The loading view shows at once and hides when the map reports that it has finished
        // loading.
        loadingView.showLoading();
        map.setOnMapLoadedCallback(loadingView::hideLoading);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
