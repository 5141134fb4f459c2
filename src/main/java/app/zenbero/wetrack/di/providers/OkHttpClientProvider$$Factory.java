package app.zenbero.wetrack.di.providers;

public final class OkHttpClientProvider$$Factory implements o.a<OkHttpClientProvider> {

  @Override
  public OkHttpClientProvider createInstance(o.f_2 scope) {
    // Storage is resolved from the scope by its interface type. The provider then passes it on to
    // AuthInterceptor.
    OkHttpClientProvider target = new OkHttpClientProvider((app.zenbero.wetrack.data.storage.KeyValueStorage) getTargetScope(scope).a(app.zenbero.wetrack.data.storage.KeyValueStorage.class));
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
