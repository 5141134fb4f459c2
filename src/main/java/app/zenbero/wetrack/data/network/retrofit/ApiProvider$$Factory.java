package app.zenbero.wetrack.data.network.retrofit;

import k.x;

import o.f_2;

public final class ApiProvider$$Factory implements o.a<ApiProvider> {
  @SuppressWarnings("unchecked")
  @Override public ApiProvider createInstance(f_2 scope) {
    // The target scope is the given scope itself, so httpClient is looked up in the scope this
    // provider is requested from.
    f_2 targetScope = getTargetScope(scope);
    x httpClient = targetScope.a(x.class);
    return new ApiProvider(httpClient);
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
