package app.zenbero.wetrack.data.network.retrofit;

import app.zenbero.wetrack.data.storage.KeyValueStorage;

import o.f_2;

public final class AuthInterceptor$$Factory implements o.a<AuthInterceptor> {
  @SuppressWarnings("unchecked")
  @Override public AuthInterceptor createInstance(f_2 scope) {
    // Storage comes from the scope passed in, because getTargetScope returns it unchanged; no
    // scope annotations are reported.
    f_2 targetScope = getTargetScope(scope);
    KeyValueStorage storage = targetScope.a(KeyValueStorage.class);
    return new AuthInterceptor(storage);
  }

  @Override public f_2 getTargetScope(f_2 scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
