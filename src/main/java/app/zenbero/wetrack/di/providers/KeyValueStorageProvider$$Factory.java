/*
 * Toothpick factory: each createInstance call resolves a Context from the given scope and builds a
 * new KeyValueStorageProvider with it. It reports no scope or singleton annotation and uses the
 * given scope as its target.
 */
package app.zenbero.wetrack.di.providers;

public final class KeyValueStorageProvider$$Factory implements toothpick.Factory<KeyValueStorageProvider> {

  @Override
  public KeyValueStorageProvider createInstance(toothpick.Scope scope) {
    return new KeyValueStorageProvider(getTargetScope(scope).getInstance(android.content.Context.class));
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
