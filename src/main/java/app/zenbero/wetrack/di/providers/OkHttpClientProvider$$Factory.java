/*
 * Toothpick factory: each createInstance call resolves a KeyValueStorage from the given scope and
 * builds a new OkHttpClientProvider with it. It reports no scope or singleton annotation and uses
 * the given scope as its target.
 */
package app.zenbero.wetrack.di.providers;

public final class OkHttpClientProvider$$Factory implements toothpick.Factory<OkHttpClientProvider> {

  @Override
  public OkHttpClientProvider createInstance(toothpick.Scope scope) {
    return new OkHttpClientProvider(getTargetScope(scope).getInstance(app.zenbero.wetrack.data.storage.KeyValueStorage.class));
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
