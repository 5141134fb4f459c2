package app.zenbero.wetrack.data.geocode;

import io.reactivex.Observable;

public interface GeocodeRepository {

    /**
     * The address of a point as one line of text, in the language given.
     */
    Observable<String> getAddress(double lat, double lng, String lang, String googleKey, String yandexKey);
}
