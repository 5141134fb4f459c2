/*
 * Lets Toothpick.inject fill a MapView's key-value storage field with the instance that the given
 * scope provides.
 */
package app.zenbero.wetrack.widget;

import app.zenbero.wetrack.data.storage.KeyValueStorage;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapView$$MemberInjector implements MemberInjector<MapView> {

  @Override
  public void inject(MapView target, Scope scope) {
    target.mKeyValueStorage = scope.getInstance(KeyValueStorage.class);
  }

}
