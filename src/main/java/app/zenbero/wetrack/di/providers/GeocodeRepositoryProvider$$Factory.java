package app.zenbero.wetrack.di.providers;

public final class GeocodeRepositoryProvider$$Factory implements o.a<GeocodeRepositoryProvider> {

  @Override
  public GeocodeRepositoryProvider createInstance(o.f_2 scope) {
    // Storage is resolved from the scope by its KeyValueStorage interface type, so whatever is
    // bound to that type gets used here.
    GeocodeRepositoryProvider target = new GeocodeRepositoryProvider((app.zenbero.wetrack.data.storage.KeyValueStorage) getTargetScope(scope).a(app.zenbero.wetrack.data.storage.KeyValueStorage.class));
    return target;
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
  public o.f_2 getTargetScope(o.f_2 scope) {
    return (scope);
  }

}
