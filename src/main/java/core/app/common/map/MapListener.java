package core.app.common.map;

/**
 * Told when the user taps the map, with the tapped coordinates.
 */
public interface MapListener {
    void onMapClick(Double lat, Double lng);
}
