package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.network.retrofit.BackendApi;

import core.app.common.BuildConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MayakApiProvider implements Provider<BackendApi> {

    private OkHttpClient client;

    public MayakApiProvider(OkHttpClient okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public BackendApi get() {

        // Each call builds a new BackendApi client against a fixed base address. All of these
        // clients share the injected HTTP client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.url("https://api.wetrack.ru/api/v3/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(BackendApi.class);

    }

}
