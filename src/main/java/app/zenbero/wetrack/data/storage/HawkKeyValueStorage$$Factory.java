package app.zenbero.wetrack.data.storage;

/**
 * Creates the storage with the Context found in the given scope. getTargetScope returns that scope
 * unchanged.
 */
public final class HawkKeyValueStorage$$Factory implements o.a<HawkKeyValueStorage> {

  @Override
  public HawkKeyValueStorage createInstance(o.f_2 scope) {
    HawkKeyValueStorage target = new HawkKeyValueStorage((android.content.Context) getTargetScope(scope).a(android.content.Context.class));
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
