/*
 * Supplies DataRepository. Each get() call builds a new DefaultRepository from the BackendApi and
 * KeyValueStorage held since construction, so repositories from one provider share both objects.
 */
package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.DefaultRepository;
import app.zenbero.wetrack.data.network.retrofit.BackendApi;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import javax.inject.Provider;

public class MayakRepositoryProvider implements Provider<DataRepository> {

    private BackendApi api;
    private KeyValueStorage storage;

    public MayakRepositoryProvider(BackendApi api, KeyValueStorage storage) {
        this.api = api;
        this.storage = storage;
    }

    @Override
    public DataRepository get() {
        return new DefaultRepository(api, storage);
    }

}
