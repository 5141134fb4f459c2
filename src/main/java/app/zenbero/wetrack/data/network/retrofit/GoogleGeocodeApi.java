package app.zenbero.wetrack.data.network.retrofit;

import com.google.gson.JsonObject;

import f.d.g_2;

import n.s.f_2;
import n.s.r;

public interface GoogleGeocodeApi {

    /**
     * Both methods share the "json" path and differ only in sending address or latlng.
     */
    @f_2("json")
    g_2<JsonObject> geocodeAddress(@r("language") String language,
                                   @r("address") String address,
                                   @r("key") String key);

    @f_2("json")
    g_2<JsonObject> reverseGeocode(@r("language") String language,
                                 @r("latlng") String latlng,
                                 @r("key") String key);
}
