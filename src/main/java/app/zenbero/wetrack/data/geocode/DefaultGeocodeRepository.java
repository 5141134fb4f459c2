/*
 * Turns coordinates into a one-line address. It calls one of two public geocoders and takes the
 * first result's text from their JSON; which geocoder is chosen depends on the requested language
 * and the map provider saved in storage.
 */
package app.zenbero.wetrack.data.geocode;

import app.zenbero.wetrack.data.network.retrofit.ApiClients;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * Yandex answers Russian-language lookups unless the map provider is Google; Google answers the
 * rest. A lookup without a result ends in an error.
 */
public class DefaultGeocodeRepository implements GeocodeRepository {

    private KeyValueStorage storage;

    public DefaultGeocodeRepository(KeyValueStorage storage) {
        this.storage = storage;
    }

    @Override
    public Observable<String> getAddress(double lat, double lng, String lang, String googleKey, String yandexKey) {
        // Both conditions must hold: lang "ru" with a stored provider of "Google" goes to Google,
        // as does every other language.
        if ("ru".equals(lang) && !"Google".equals(storage.getMapProvider())) {
            // Yandex takes longitude first
            return ApiClients.getYandexGeocodeApi()
                    .geocode(lang, "json", lng + "," + lat, yandexKey)
                    .map(this::yandexAddress);
        }
        // The Google query is lat,lng: for 55.75 and 37.61 it sends "55.75,37.61", while the
        // Yandex branch sends "37.61,55.75".
        return ApiClients.getGoogleGeocodeApi()
                .reverseGeocode(lang, lat + "," + lng, googleKey)
                .map(this::googleAddress);
    }

    private String googleAddress(JsonObject json) {
        JsonArray results = json.getAsJsonArray("results");
        // An absent or empty results array becomes an IllegalStateException, which reaches
        // subscribers through onError.
        if (results == null || results.size() == 0) {
            throw new IllegalStateException("no address");
        }
        return results.get(0).getAsJsonObject().get("formatted_address").getAsString();
    }

    private String yandexAddress(JsonObject json) {
        JsonArray members = json.getAsJsonObject("response")
                .getAsJsonObject("GeoObjectCollection")
                .getAsJsonArray("featureMember");
        // Same rule as googleAddress: zero feature members end the stream with an error rather
        // than an empty address.
        if (members.size() == 0) {
            throw new IllegalStateException("no address");
        }
        return members.get(0).getAsJsonObject()
                .getAsJsonObject("GeoObject")
                .getAsJsonObject("metaDataProperty")
                .getAsJsonObject("GeocoderMetaData")
                .get("text").getAsString();
    }
}
