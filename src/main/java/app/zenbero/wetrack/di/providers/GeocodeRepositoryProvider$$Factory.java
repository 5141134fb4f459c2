/*
 * Toothpick factory: each createInstance call resolves a KeyValueStorage from the given scope and
 * wraps it in a new GeocodeRepositoryProvider. No scope or singleton annotation is reported, and
 * the scope passed in is used as is.
 */
package app.zenbero.wetrack.di.providers;

public final class GeocodeRepositoryProvider$$Factory implements toothpick.Factory<GeocodeRepositoryProvider> {

  @Override
  public GeocodeRepositoryProvider createInstance(toothpick.Scope scope) {
    return new GeocodeRepositoryProvider(getTargetScope(scope).getInstance(app.zenbero.wetrack.data.storage.KeyValueStorage.class));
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
