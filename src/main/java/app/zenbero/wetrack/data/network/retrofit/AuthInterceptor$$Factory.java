package app.zenbero.wetrack.data.network.retrofit;

import app.zenbero.wetrack.data.storage.KeyValueStorage;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthInterceptor$$Factory implements Factory<AuthInterceptor> {
  @SuppressWarnings("unchecked")
  @Override public AuthInterceptor createInstance(Scope scope) {
    // Storage comes from the scope passed in, because getTargetScope returns it unchanged; no
    // scope annotations are reported.
    Scope targetScope = getTargetScope(scope);
    KeyValueStorage storage = targetScope.getInstance(KeyValueStorage.class);
    return new AuthInterceptor(storage);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
