/*
 * Toothpick factory: each createInstance call resolves an OkHttpClient from the given scope and
 * builds a new MayakApiProvider with it. It reports no scope or singleton annotation and uses the
 * given scope as its target.
 */
package app.zenbero.wetrack.di.providers;

public final class MayakApiProvider$$Factory implements toothpick.Factory<MayakApiProvider> {

  @Override
  public MayakApiProvider createInstance(toothpick.Scope scope) {
    return new MayakApiProvider(getTargetScope(scope).getInstance(okhttp3.OkHttpClient.class));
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
