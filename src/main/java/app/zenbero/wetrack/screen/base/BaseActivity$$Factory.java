/*
 * Builds BaseActivity instances for Toothpick. No scope annotation is declared, so getTargetScope
 * keeps the scope it is given. Each createInstance call makes a new BaseActivity and fills its
 * fields through BaseActivity$$MemberInjector.
 */
package app.zenbero.wetrack.screen.base;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseActivity$$Factory implements Factory<BaseActivity> {
    private MemberInjector<BaseActivity> memberInjector = new BaseActivity$$MemberInjector();

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public BaseActivity createInstance(Scope scope) {
        // The scope passed in is used unchanged.
        scope = getTargetScope(scope);
        BaseActivity baseActivity = new BaseActivity();
        memberInjector.inject(baseActivity, scope);
        return baseActivity;
    }
}
