package app.zenbero.wetrack.data.network.retrofit;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class ApiProvider$$Factory implements Factory<ApiProvider> {
  @SuppressWarnings("unchecked")
  @Override public ApiProvider createInstance(Scope scope) {
    // The target scope is the given scope itself, so httpClient is looked up in the scope this
    // provider is requested from.
    Scope targetScope = getTargetScope(scope);
    OkHttpClient httpClient = targetScope.getInstance(OkHttpClient.class);
    return new ApiProvider(httpClient);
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
