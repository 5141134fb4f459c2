package app.zenbero.wetrack.di.providers;

public final class MayakApiProvider$$Factory implements o.a<MayakApiProvider> {

  @Override
  public MayakApiProvider createInstance(o.f_2 scope) {
    // The HTTP client is resolved from the scope by its class and handed to the provider.
    MayakApiProvider target = new MayakApiProvider((k.x) getTargetScope(scope).a(k.x.class));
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
