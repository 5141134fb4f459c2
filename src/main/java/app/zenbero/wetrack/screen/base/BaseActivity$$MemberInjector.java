package app.zenbero.wetrack.screen.base;

import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.data.DataRepository;

import o.e_2;
import o.f_2;

public final class BaseActivity$$MemberInjector implements e_2<BaseActivity> {

    /**
     * Sets the three public fields from the scope in order: storage, then repository, then
     * geocoding.
     */
    @Override
    public void inject(BaseActivity target, f_2 scope) {
        target.mKeyValueStorage = scope.a(KeyValueStorage.class);
        target.mRepository = scope.a(DataRepository.class);
        target.mGeocodeRepository = scope.a(GeocodeRepository.class);
    }

}
