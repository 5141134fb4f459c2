package app.zenbero.wetrack.data.network.retrofit;

import core.app.common.BuildConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a new adapter and API instance on every get() call; nothing here caches the result.
 */
public class ApiProvider implements Provider<BackendApi> {

    private OkHttpClient httpClient;

    public ApiProvider(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public BackendApi get() {
        Retrofit.Builder restAdapter = new Retrofit.Builder();
        restAdapter.baseUrl(BuildConfig.url("https://api.service.example/api/v3/"));

        restAdapter.client(httpClient);

        restAdapter.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        restAdapter.addConverterFactory(GsonConverterFactory.create());
        return restAdapter.build().create(BackendApi.class);
    }

}
