package app.zenbero.wetrack.data.network.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YandexGeocodeApi {

    /**
     * The API key goes as apikey, unlike key in GoogleGeocodeApi and ak in GeocodeApi.
     */
    @GET("1.x/")
    Observable<JsonObject> geocode(@Query("lang") String language,
                            @Query("format") String format,
                            @Query("geocode") String geocode,
                            @Query("apikey") String apikey);
}
