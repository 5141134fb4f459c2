package app.zenbero.wetrack.data.network.retrofit;

import k.x;

import n.n_2;
import n.q.a.h_2;

/**
 * Lazily created, process-wide clients for the geocoding services, all sharing one HTTP client.
 */
public final class ApiClients {

    /**
     * Kept as a shared instance so the level set in the static block applies to the client built
     * later.
     */
    private static final k.h0.a loggingInterceptor = new k.h0.a();

    private static x okHttpClient;
    /**
     * volatile lets the unsynchronized first read in each getter see a fully built instance.
     */
    private static volatile GoogleGeocodeApi googleGeocodeApi;
    private static volatile YandexGeocodeApi yandexGeocodeApi;
    private static volatile GeocodeApi geocodeApi;

    static {
        loggingInterceptor.a(k.h0.a.a_2.BODY);
    }

    /**
     * Static holder only; never instantiated.
     */
    private ApiClients() {
    }

    private static x createHttpClient() {
        x.b_2 builder = new x.b_2();
        builder.a(new k.h0.a());
        builder.a(loggingInterceptor);
        return builder.a();
    }

    private static n_2 createGoogleRetrofit() {
        n_2.b_2 builder = new n_2.b_2();
        builder.a("https://maps.googleapis.com/maps/api/geocode/");
        // The Google and Yandex builders both reuse the single client from getHttpClient().
        builder.a(getHttpClient());
        builder.a(h_2.a());
        builder.a(n.r.a.a.a());
        return builder.a();
    }

    private static n_2 createYandexRetrofit() {
        n_2.b_2 builder = new n_2.b_2();
        builder.a("https://geocode-maps.yandex.ru/");
        builder.a(getHttpClient());
        builder.a(h_2.a());
        builder.a(n.r.a.a.a());
        return builder.a();
    }

    public static GeocodeApi getGeocodeApi() {
        GeocodeApi localInstance = geocodeApi;
        if (localInstance == null) {
            // The second read under the lock keeps two racing threads from each building an
            // instance.
            synchronized (ApiClients.class) {
                localInstance = geocodeApi;
                if (localInstance == null) {
                    // Uses the Google builder, so GeocodeApi shares the Google base URL with
                    // GoogleGeocodeApi.
                    localInstance = createGoogleRetrofit().a(GeocodeApi.class);
                    geocodeApi = localInstance;
                }
            }
        }
        return localInstance;
    }

    private static x getHttpClient() {
        x localInstance = okHttpClient;
        if (localInstance == null) {
            synchronized (ApiClients.class) {
                localInstance = okHttpClient;
                if (localInstance == null) {
                    localInstance = createHttpClient();
                    okHttpClient = localInstance;
                }
            }
        }
        return localInstance;
    }

    public static GoogleGeocodeApi getGoogleGeocodeApi() {
        GoogleGeocodeApi localInstance = googleGeocodeApi;
        if (localInstance == null) {
            synchronized (ApiClients.class) {
                localInstance = googleGeocodeApi;
                if (localInstance == null) {
                    localInstance = createGoogleRetrofit().a(GoogleGeocodeApi.class);
                    googleGeocodeApi = localInstance;
                }
            }
        }
        return localInstance;
    }

    public static YandexGeocodeApi getYandexGeocodeApi() {
        YandexGeocodeApi localInstance = yandexGeocodeApi;
        if (localInstance == null) {
            synchronized (ApiClients.class) {
                localInstance = yandexGeocodeApi;
                if (localInstance == null) {
                    localInstance = createYandexRetrofit().a(YandexGeocodeApi.class);
                    yandexGeocodeApi = localInstance;
                }
            }
        }
        return localInstance;
    }
}
