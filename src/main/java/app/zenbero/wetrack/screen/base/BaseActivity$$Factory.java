package app.zenbero.wetrack.screen.base;

import o.a;
import o.e_2;
import o.f_2;

/**
 * Builds a BaseActivity and fills its fields from the scope. It has no scope annotation, so the
 * given scope is used unchanged.
 */
public final class BaseActivity$$Factory implements a<BaseActivity> {
    private e_2<BaseActivity> memberInjector = new BaseActivity$$MemberInjector();

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }

    @Override
    public f_2 getTargetScope(f_2 scope) {
        return scope;
    }

    @Override
    public BaseActivity createInstance(f_2 scope) {
        scope = getTargetScope(scope);
        BaseActivity baseActivity = new BaseActivity();
        memberInjector.inject(baseActivity, scope);
        return baseActivity;
    }
}
