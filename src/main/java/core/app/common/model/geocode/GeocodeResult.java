package core.app.common.model.geocode;

/**
 * A geocoder's answer to GeocodeApi; the app reads addresses through DefaultGeocodeRepository instead.
 */
public class GeocodeResult {
}
