package app.zenbero.wetrack.data.network.retrofit;

import core.app.common.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily created, process-wide clients for the geocoding services, all sharing one HTTP client.
 */
public final class ApiClients {

    /**
     * Kept as a shared instance so the level set in the static block applies to the client built
     * later.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    private static OkHttpClient okHttpClient;
    /**
     * volatile lets the unsynchronized first read in each getter see a fully built instance.
     */
    private static volatile GoogleGeocodeApi googleGeocodeApi;
    private static volatile YandexGeocodeApi yandexGeocodeApi;
    private static volatile GeocodeApi geocodeApi;

    static {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Static holder only; never instantiated.
     */
    private ApiClients() {
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    private static Retrofit createGoogleRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BuildConfig.url("https://maps.googleapis.com/maps/api/geocode/"));
        // The Google and Yandex builders both reuse the single client from getHttpClient().
        builder.client(getHttpClient());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    private static Retrofit createYandexRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BuildConfig.url("https://geocode-maps.yandex.ru/"));
        builder.client(getHttpClient());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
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
                    localInstance = createGoogleRetrofit().create(GeocodeApi.class);
                    geocodeApi = localInstance;
                }
            }
        }
        return localInstance;
    }

    private static OkHttpClient getHttpClient() {
        OkHttpClient localInstance = okHttpClient;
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
                    localInstance = createGoogleRetrofit().create(GoogleGeocodeApi.class);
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
                    localInstance = createYandexRetrofit().create(YandexGeocodeApi.class);
                    yandexGeocodeApi = localInstance;
                }
            }
        }
        return localInstance;
    }
}
