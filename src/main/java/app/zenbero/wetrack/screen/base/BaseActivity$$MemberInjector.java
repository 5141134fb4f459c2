/*
 * Fills the three public service fields of a BaseActivity by asking the given Toothpick scope for
 * each type. BaseActivity.onCreate injects with its own scope before calling super.onCreate, so
 * these fields are set before the base onCreate runs.
 */
package app.zenbero.wetrack.screen.base;

import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.data.DataRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseActivity$$MemberInjector implements MemberInjector<BaseActivity> {

    @Override
    public void inject(BaseActivity target, Scope scope) {
        target.mKeyValueStorage = scope.getInstance(KeyValueStorage.class);
        target.mRepository = scope.getInstance(DataRepository.class);
        target.mGeocodeRepository = scope.getInstance(GeocodeRepository.class);
    }

}
