package app.render;

import action.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import function.BoundFunctionBase;

/** Bound function reference: mode 0 returns the gesture surface height, other modes run the action handler. */
public final class BoundFunction0 extends BoundFunctionBase implements Function0 {
    public final int mode;

    public BoundFunction0(int arity, Object delegate, Class _cls, String name, String signature, int mode) {
        super(arity, _cls, delegate, name, signature);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Mode 0 expects a GestureSurface receiver and any other mode an ActionHandler; the wrong
        // receiver type throws ClassCastException.
        switch (mode) {
            case 0: return ((GestureSurface) receiver).getHeight();
            default: ((ActionHandler) receiver).perform(); return Unit.INSTANCE;
        }
    }
}
