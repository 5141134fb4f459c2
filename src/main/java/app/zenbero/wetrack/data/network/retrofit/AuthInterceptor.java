package app.zenbero.wetrack.data.network.retrofit;

import android.util.Base64;

import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.model.UserProfile;

import java.io.IOException;

import k.a0;
import k.c0;
import k.u;

public class AuthInterceptor implements u {

    private KeyValueStorage storage;

    public AuthInterceptor(KeyValueStorage storage) {
        this.storage = storage;
    }

    @Override
    public c0 a(u.a chain) throws IOException {
        a0 request = chain.request();
        a0.a builder = request.f();

        if (storage.hasCredentials()) {
            String authorization;
            // Use the stored token if there is one, otherwise fall back to Basic auth
            if (storage.hasAuthToken()) {
                // The stored token is sent as the whole header value; no scheme prefix is added
                // here.
                authorization = storage.getAuthToken();
            } else {
                // profile must be non-null here, or getLogin() throws NullPointerException.
                UserProfile profile = App.getInstance().getUserProfile();
                String userKey = App.getInstance().getUserKey();
                // NO_WRAP keeps the value on one line, e.g. login "user" and key "key" give "Basic
                // dXNlcjprZXk=".
                authorization = "Basic " + Base64.encodeToString((profile.getLogin() + ":" + userKey).getBytes(), Base64.NO_WRAP);
            }
            builder.b("Authorization", authorization);
        }
        // Sent on every request, with or without credentials.
        builder.b("Accept", "application/json");
        builder.a(request.e(), request.a());

        request = builder.a();
        return chain.a(request);
    }
}
