/*
 * Toothpick factory: each createInstance call resolves a BackendApi and then a KeyValueStorage
 * from the same given scope. It passes them, in that order, to a new MayakRepositoryProvider. It
 * reports no scope or singleton annotation.
 */
package app.zenbero.wetrack.di.providers;

public final class MayakRepositoryProvider$$Factory implements toothpick.Factory<MayakRepositoryProvider> {

  @Override
  public MayakRepositoryProvider createInstance(toothpick.Scope scope) {
    return new MayakRepositoryProvider(getTargetScope(scope).getInstance(app.zenbero.wetrack.data.network.retrofit.BackendApi.class), getTargetScope(scope).getInstance(app.zenbero.wetrack.data.storage.KeyValueStorage.class));
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

}
