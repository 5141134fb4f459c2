package app.zenbero.wetrack.di.providers;

public final class KeyValueStorageProvider$$Factory implements o.a<KeyValueStorageProvider> {

  @Override
  public KeyValueStorageProvider createInstance(o.f_2 scope) {
    // The Context is looked up in the scope passed in. getTargetScope below returns that same
    // scope.
    KeyValueStorageProvider target = new KeyValueStorageProvider((android.content.Context) getTargetScope(scope).a(android.content.Context.class));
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
