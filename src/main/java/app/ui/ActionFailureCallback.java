/*
 * On failure, calls applyUpdate(false, ...) on the target with its changeLater flag, ignoring the
 * result it is passed.
 */
package app.ui;

import ro.a_2;

/**
 * Failure callback (kind 0): the target's pending binding is rejected with its update mode.
 */
public class ActionFailureCallback implements a_2 {

    public final int kind;
    public final BaseMapView target;

    public ActionFailureCallback(BaseMapView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object result) {
        target.applyUpdate(false, target.changeLater);
    }
}
