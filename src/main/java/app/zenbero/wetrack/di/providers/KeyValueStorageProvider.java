/*
 * Supplies KeyValueStorage by building a new HawkKeyValueStorage from the held Context on each
 * get() call. Each call sets Hawk up again and refreshes the App's profile and password.
 */
package app.zenbero.wetrack.di.providers;

import android.content.Context;

import app.zenbero.wetrack.data.storage.HawkKeyValueStorage;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import javax.inject.Provider;

public class KeyValueStorageProvider implements Provider<KeyValueStorage> {

    Context context;

    public KeyValueStorageProvider(Context appContext) {
        this.context = appContext;
    }

    @Override
    public KeyValueStorage get() {
        return new HawkKeyValueStorage(context);
    }

}
