/*
 * Builds a MainPresenter for the Toothpick injector by fetching its storage, repository and view
 * from the given scope. The target scope is the passed scope unchanged, and both annotation checks
 * return false, so no scope or singleton binding is declared and each createInstance call
 * constructs a new presenter.
 */
package app.zenbero.wetrack.screen.main;

import toothpick.Factory;
import toothpick.Scope;

public final class MainPresenter$$Factory implements Factory<app.zenbero.wetrack.screen.main.MainPresenter> {
  @Override
  public app.zenbero.wetrack.screen.main.MainPresenter createInstance(Scope scope) {
    scope = getTargetScope(scope);
    app.zenbero.wetrack.data.storage.KeyValueStorage param1;
    param1 = scope.getInstance(app.zenbero.wetrack.data.storage.KeyValueStorage.class);
    app.zenbero.wetrack.data.DataRepository param2;
    param2 = scope.getInstance(app.zenbero.wetrack.data.DataRepository.class);
    app.zenbero.wetrack.screen.main.MainView param3;
    param3 = scope.getInstance(app.zenbero.wetrack.screen.main.MainView.class);
    // Arguments follow the constructor order: storage, repository, view.
    return new app.zenbero.wetrack.screen.main.MainPresenter(param1, param2, param3);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }
}
