package app.zenbero.wetrack.data.network.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleGeocodeApi {

    /**
     * Both methods share the "json" path and differ only in sending address or latlng.
     */
    @GET("json")
    Observable<JsonObject> geocodeAddress(@Query("language") String language,
                                   @Query("address") String address,
                                   @Query("key") String key);

    @GET("json")
    Observable<JsonObject> reverseGeocode(@Query("language") String language,
                                 @Query("latlng") String latlng,
                                 @Query("key") String key);
}
