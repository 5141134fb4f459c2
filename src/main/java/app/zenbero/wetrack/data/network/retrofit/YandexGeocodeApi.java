package app.zenbero.wetrack.data.network.retrofit;

import com.google.gson.JsonObject;

import f.d.g_2;

import n.s.f_2;
import n.s.r;

public interface YandexGeocodeApi {

    /**
     * The API key goes as apikey, unlike key in GoogleGeocodeApi and ak in GeocodeApi.
     */
    @f_2("1.x/")
    g_2<JsonObject> geocode(@r("lang") String language,
                            @r("format") String format,
                            @r("geocode") String geocode,
                            @r("apikey") String apikey);
}
