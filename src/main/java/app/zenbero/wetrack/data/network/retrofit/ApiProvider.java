package app.zenbero.wetrack.data.network.retrofit;

import k.x;

import n.n_2;
import n.q.a.h_2;

/**
 * Builds a new adapter and API instance on every get() call; nothing here caches the result.
 */
public class ApiProvider implements g.a.a<BackendApi> {

    private x httpClient;

    public ApiProvider(x httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public BackendApi get() {
        n_2.b_2 restAdapter = new n_2.b_2();
        restAdapter.a("https://api.service.example/api/v3/");

        restAdapter.a(httpClient);

        restAdapter.a(h_2.a());
        restAdapter.a(n.r.a.a.a());
        return restAdapter.a().a(BackendApi.class);
    }

}
