/*
 * Starts the app's dependency graph. When the platform creates the application, onCreate stores it
 * in a static field and opens the Toothpick scope keyed by this application, with AppModule
 * installed. Later code that opens the scope for the application context, as GoogleMap does, gets
 * this same scope and its bindings.
 */
package app.zenbero.wetrack.app;

import android.app.Application;
import android.content.Context;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.network.retrofit.BackendApi;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.di.providers.GeocodeRepositoryProvider;
import app.zenbero.wetrack.di.providers.KeyValueStorageProvider;
import app.zenbero.wetrack.di.providers.MayakApiProvider;
import app.zenbero.wetrack.di.providers.MayakRepositoryProvider;
import app.zenbero.wetrack.di.providers.OkHttpClientProvider;

import okhttp3.OkHttpClient;

import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * The application: keeps its context for code without one and installs the module that the
 * screens' scopes (opened under this application) inject from.
 */
public class MayakApp extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the scope is opened; getContext returns null until onCreate has run.
        context = this;
        Toothpick.openScope(this).installModules(new AppModule(this));
    }

    private static class AppModule extends Module {
        AppModule(Context context) {
            bind(Context.class).toInstance(context);
            // providesSingletonInScope makes each provider's instance the one shared by every
            // injection in this scope, so the storage, HTTP client, API and both repositories
            // exist once.
            bind(KeyValueStorage.class).toProvider(KeyValueStorageProvider.class).providesSingletonInScope();
            bind(OkHttpClient.class).toProvider(OkHttpClientProvider.class).providesSingletonInScope();
            bind(BackendApi.class).toProvider(MayakApiProvider.class).providesSingletonInScope();
            bind(DataRepository.class).toProvider(MayakRepositoryProvider.class).providesSingletonInScope();
            bind(GeocodeRepository.class).toProvider(GeocodeRepositoryProvider.class).providesSingletonInScope();
        }
    }
}
