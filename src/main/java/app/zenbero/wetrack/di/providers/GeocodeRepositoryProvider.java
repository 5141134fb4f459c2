/*
 * Supplies GeocodeRepository. Each get() call builds a new DefaultGeocodeRepository around the
 * storage held since construction, so every repository from one provider shares that storage.
 */
package app.zenbero.wetrack.di.providers;

import app.zenbero.wetrack.data.geocode.DefaultGeocodeRepository;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import javax.inject.Provider;

public class GeocodeRepositoryProvider implements Provider<GeocodeRepository> {

    private KeyValueStorage storage;

    public GeocodeRepositoryProvider(KeyValueStorage storage) {
        this.storage = storage;
    }

    @Override
    public GeocodeRepository get() {
        return new DefaultGeocodeRepository(storage);
    }
}
