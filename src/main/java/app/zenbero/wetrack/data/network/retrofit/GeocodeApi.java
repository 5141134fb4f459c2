package app.zenbero.wetrack.data.network.retrofit;

import core.app.common.model.geocode.GeocodeResult;

import f.d.g_2;

import n.s.f_2;
import n.s.r;

public interface GeocodeApi {

    /**
     * Both calls use the same "v2/" path; only the query keys address and location tell them
     * apart.
     */
    @f_2("v2/")
    g_2<GeocodeResult> geocodeAddress(@r("address") String address,
                              @r("output") String format,
                              @r("ak") String key);

    @f_2("v2/")
    g_2<GeocodeResult> reverseGeocode(@r("location") String latlng,
                               @r("output") String format,
                               @r("ak") String key);
}
