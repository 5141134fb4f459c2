package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.network.retrofit.BackendApi;

import g.a.a;

import k.x;

import n.n_2;
import n.q.a.h_2;

public class MayakApiProvider implements a<BackendApi> {

    private x client;

    public MayakApiProvider(x okHttpClient) {
        this.client = okHttpClient;
    }

    @Override
    public BackendApi get() {

        // Each call builds a new BackendApi client against a fixed base address. All of these
        // clients share the injected HTTP client.
        n_2 retrofit = new n_2.b_2()
                .a("https://api.wetrack.ru/api/v3/")
                .a(client)
                .a(h_2.a())
                .a(n.r.a.a.a())
                .a();

        return retrofit.a(BackendApi.class);

    }

}
