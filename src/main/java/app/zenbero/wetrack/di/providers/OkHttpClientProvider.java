package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.network.retrofit.AuthInterceptor;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import g.a.a;

import k.x;

public class OkHttpClientProvider implements a<x> {

    private KeyValueStorage storage;

    public OkHttpClientProvider(KeyValueStorage storage) {
        this.storage = storage;
    }

    /**
     * loggingInterceptor is static, so every client built here shares it. Its level is set to NONE
     * once, when the class loads.
     */
    private static final k.h0.a loggingInterceptor = new k.h0.a();
    static {
        loggingInterceptor.a(k.h0.a.a_2.NONE);
    }

    @Override
    public x get() {
        // AuthInterceptor sits between the two k.h0.a instances. The first of these is created new
        // for each client.
        return new x.b_2()
                .a(new k.h0.a())
                .a(new AuthInterceptor(storage))
                .a(loggingInterceptor)
                .a();
    }
}
