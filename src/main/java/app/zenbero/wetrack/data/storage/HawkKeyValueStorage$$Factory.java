/*
 * Toothpick factory: each createInstance call resolves a Context from the given scope and builds a
 * new HawkKeyValueStorage with it. It reports no scope or singleton annotation and uses the given
 * scope as its target.
 */
package app.zenbero.wetrack.data.storage;

public final class HawkKeyValueStorage$$Factory implements toothpick.Factory<HawkKeyValueStorage> {

  @Override
  public HawkKeyValueStorage createInstance(toothpick.Scope scope) {
    return new HawkKeyValueStorage(getTargetScope(scope).getInstance(android.content.Context.class));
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
