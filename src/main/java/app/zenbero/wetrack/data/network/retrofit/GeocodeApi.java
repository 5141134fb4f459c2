package app.zenbero.wetrack.data.network.retrofit;

import core.app.common.model.geocode.GeocodeResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeocodeApi {

    /**
     * Both calls use the same "v2/" path; only the query keys address and location tell them
     * apart.
     */
    @GET("v2/")
    Observable<GeocodeResult> geocodeAddress(@Query("address") String address,
                              @Query("output") String format,
                              @Query("ak") String key);

    @GET("v2/")
    Observable<GeocodeResult> reverseGeocode(@Query("location") String latlng,
                               @Query("output") String format,
                               @Query("ak") String key);
}
