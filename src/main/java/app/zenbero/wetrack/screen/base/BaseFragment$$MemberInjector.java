package app.zenbero.wetrack.screen.base;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseFragment$$MemberInjector implements MemberInjector<BaseFragment> {

    /**
     * Sets the three public fields from the scope, in the same order as for BaseActivity.
     */
    @Override
    public void inject(BaseFragment target, Scope scope) {
        target.mKeyValueStorage = scope.getInstance(KeyValueStorage.class);
        target.mRepository = scope.getInstance(DataRepository.class);
        target.mGeocodeRepository = scope.getInstance(GeocodeRepository.class);
    }

}
