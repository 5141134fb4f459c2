/*
 * Supplies OkHttpClient. Each get() call builds a new client with three interceptors: a default
 * HttpLoggingInterceptor, an AuthInterceptor over the injected storage, and one class-wide
 * HttpLoggingInterceptor.
 */
package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.network.retrofit.AuthInterceptor;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientProvider implements Provider<OkHttpClient> {

    private KeyValueStorage storage;

    public OkHttpClientProvider(KeyValueStorage storage) {
        this.storage = storage;
    }

    /**
     * Shared by every client that any instance builds. Its level is set to NONE once, when the
     * class is initialised.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    static {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public OkHttpClient get() {
        // AuthInterceptor sits between the two HttpLoggingInterceptor instances. The first of these is created new
        // for each client.
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .addInterceptor(new AuthInterceptor(storage))
                .addInterceptor(loggingInterceptor)
                .build();
    }
}
