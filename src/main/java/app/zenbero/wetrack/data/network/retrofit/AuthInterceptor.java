package app.zenbero.wetrack.data.network.retrofit;

import android.util.Base64;

import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.model.UserProfile;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private KeyValueStorage storage;

    public AuthInterceptor(KeyValueStorage storage) {
        this.storage = storage;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (storage.isLoggedIn()) {
            String authorization;
            // Use the stored token if there is one, otherwise fall back to Basic auth
            if (storage.isOauthUser()) {
                // The stored token is sent as the whole header value; no scheme prefix is added
                // here.
                authorization = storage.getOauthHeader();
            } else {
                // profile must be non-null here, or getLogin() throws NullPointerException.
                UserProfile profile = App.getInstance().getUserProfile();
                String userKey = App.getInstance().getUserKey();
                // NO_WRAP keeps the value on one line, e.g. login "user" and key "key" give "Basic
                // dXNlcjprZXk=".
                authorization = "Basic " + Base64.encodeToString((profile.getLogin() + ":" + userKey).getBytes(), Base64.NO_WRAP);
            }
            builder.header("Authorization", authorization);
        }
        // Sent on every request, with or without credentials.
        builder.header("Accept", "application/json");
        builder.method(request.method(), request.body());

        request = builder.build();
        return chain.proceed(request);
    }
}
